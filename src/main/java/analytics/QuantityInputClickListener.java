/*
 * Accepts a quantity typed into a dialog. For a whole number of at least 1 it hides the keyboard,
 * dismisses the dialog and passes the number to callback; for any other input the dialog stays
 * open.
 */
package analytics;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import com.belrito.base.view.BelritoEditText;

public final class QuantityInputClickListener implements View.OnClickListener {
    public final AlertHelper owner;
    public final BelritoEditText input;
    public final AlertDialog dialog;
    public final IntegerCallback callback;

    @Override
    public final void onClick(View view) {
        AlertHelper alertHelper = owner;
        BelritoEditText editText = input;
        AppCompatDialog AppCompatDialog = dialog;
        IntegerCallback consumer = callback;

        // Empty text returns at once, and so do zero or negative values such as "0" or "-3",
        // without any feedback.
        if (TextUtils.isEmpty(editText.getText().toString())) return;
        try {
            // Non-numeric or overflowing text such as "abc" or "99999999999" throws
            // NumberFormatException, which is caught below, so it is treated like any other
            // rejected input.
            int selectedQuantity = Integer.parseInt(editText.getText().toString());
            if (selectedQuantity < 1) return;

            InputMethodManager inputMethodManager =
                    (InputMethodManager) ((Activity) alertHelper.context).getSystemService(
                            "input_method");
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            AppCompatDialog.dismiss();
            // The callback runs inside the try, so an exception it throws is also swallowed, after
            // the dialog is already gone.
            consumer.accept(selectedQuantity);
        } catch (Exception e) {
        }
    }

    public QuantityInputClickListener(AlertHelper owner, BelritoEditText input, AlertDialog dialog, IntegerCallback callback) {
        this.owner = owner;
        this.input = input;
        this.dialog = dialog;
        this.callback = callback;
    }

}
