/*
 * Handles the submit button of an email prompt that stands in front of adding a variant to the
 * cart. The typed address is checked first, and an invalid one leaves the dialog open with the
 * field highlighted. A valid address is saved if it differs from originalEmail and the owning
 * activity is told. Then the variant and product go to AnalyticsUtils.addVariantToCart, the
 * keyboard is hidden and the dialog is dismissed.
 */
package analytics;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.view.BelritoEditText;

import model.Product;
import models.Variant;

import app.R;

public final class EmailSubmitClickListener implements View.OnClickListener {
    public final AlertHelper owner;
    public final BelritoEditText input;
    public final String originalEmail;
    public final Variant profile;
    public final Product address;
    public final AlertDialog dialog;

    @Override
    public final void onClick(View view) {
        AlertHelper alertHelper = owner;
        BelritoEditText editText = input;
        String str = originalEmail;
        Variant checkoutProcess2 = profile;
        Product product = address;
        AppCompatDialog AppCompatDialog = dialog;
        if (!AppUtils.isValidEmail(String.valueOf(editText.getText()))) {
            // Shake the field and mark it red on an invalid address
            TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 10.0f, 0.0f, 0.0f);
            translateAnimation.setDuration(300);
            translateAnimation.setInterpolator(new CycleInterpolator(5.0f));
            editText.startAnimation(translateAnimation);
            editText.setTextColor(alertHelper.context.getResources().getColor(R.color.base_red));
            return;
        }
        // Comparing with originalEmail avoids rewriting the "email" preference and firing
        // onEmailChanged when the user kept the same address; apply() writes asynchronously.
        if (!str.equals(editText.getText().toString())) {
            BelritoApplication.instance.preferences.edit().putString("email", String.valueOf(editText.getText())).apply();
            Context context = alertHelper.context;
            // Only BelritoBaseActivity hosts get the change notification; other contexts skip it.
            if (context instanceof BelritoBaseActivity) {
                ((BelritoBaseActivity) context).onEmailChanged();
            }
        }
        AnalyticsUtils.addVariantToCart((Activity) alertHelper.context, checkoutProcess2, product, true);
        Activity activity = (Activity) alertHelper.context;
        IBinder windowToken = editText.getWindowToken();
        InputMethodManager inputMethodManager2 = (InputMethodManager) activity.getSystemService("input_method");
        // A field that is not attached to a window has no token, so the keyboard step is skipped
        // in that case.
        if (windowToken != null) inputMethodManager2.hideSoftInputFromWindow(windowToken, 0);
        AppCompatDialog.dismiss();
    }

    public EmailSubmitClickListener(AlertHelper owner, BelritoEditText input, String originalEmail, Variant profile,
                                    Product address, AlertDialog dialog) {
        this.owner = owner;
        this.input = input;
        this.originalEmail = originalEmail;
        this.profile = profile;
        this.address = address;
        this.dialog = dialog;
    }

}
