/*
 * Closes a dialog on click after hiding the soft keyboard that was open for the input field.
 */
package analytics;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import com.belrito.base.view.BelritoEditText;

public final class DismissKeyboardClickListener implements View.OnClickListener {
    public final AlertHelper owner;
    public final BelritoEditText input;
    public final AlertDialog dialog;

    @Override
    public final void onClick(View view) {
        AlertHelper alertHelper = owner;
        View view2 = input;
        AppCompatDialog AppCompatDialog = dialog;
        // The owner's context must be an Activity, or this cast throws; the input-method service
        // is looked up through it.
        InputMethodManager inputMethodManager = (InputMethodManager) ((Activity) alertHelper.context).getSystemService("input_method");
        // With no input field the keyboard step is skipped, but the dialog is still dismissed.
        if (view2 != null) inputMethodManager.hideSoftInputFromWindow(view2.getWindowToken(),
                                                                      0);
        AppCompatDialog.dismiss();
    }

    public DismissKeyboardClickListener(AlertHelper owner, BelritoEditText input, AlertDialog dialog) {
        this.owner = owner;
        this.input = input;
        this.dialog = dialog;
    }

}
