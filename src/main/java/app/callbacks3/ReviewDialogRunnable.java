/*
 * Closes the progress dialog after a review submission and shows the outcome: a success dialog
 * with an OK button that runs an action bound to the presenter, or a warning dialog with the
 * generic error text. All dialogs use the presenter's activity.
 */
package app.callbacks3;

import android.app.AlertDialog;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.util.BelritoAlertDialogBuilder;

import analytics.AlertHelper;
import analytics.DismissRunnableListener;
import app.R;

public final class ReviewDialogRunnable implements Runnable {

    public final ReviewDialogCallback presenter;
    public final AlertDialog dialog;
    public final boolean success;

    public ReviewDialogRunnable(ReviewDialogCallback presenter, AlertDialog dialog, boolean success) {
        this.presenter = presenter;
        this.dialog = dialog;
        this.success = success;
    }

    @Override
    public void run() {
        ReviewDialogCallback callback = this.presenter;
        AlertDialog progressDialog = this.dialog;
        boolean succeeded = this.success;

        // Dismissed first on both paths so it never stays above the result dialog.
        progressDialog.dismiss();

        if (succeeded) {
            AlertHelper alertHelper = new AlertHelper(callback.activity);

            String message = callback.activity.getString(R.string.write_review_alert_message_success);
            String buttonText = callback.activity.getString(R.string.button_title_ok).toUpperCase();

            // Action code 2 bound to the presenter; it runs only when the OK button is clicked,
            // through DismissRunnableListener.
            com.appsflyer.internal.r_2 dismissAction = new com.appsflyer.internal.r_2(callback, 2);

            alertHelper.dialog = new BelritoAlertDialogBuilder(
                alertHelper.context,
                BelritoApplication.instance.getResources().getString(R.string.write_review_alert_title_success).toUpperCase(),
                message,
                null,
                null,
                R.drawable.order_success_icon,
                -1);

            // The dialog is shown before fonts and the action button are set up, as with the
            // out-of-stock dialog.
            alertHelper.dialog.show();
            AlertHelper.applyDialogFonts(alertHelper.dialog, alertHelper.context);

            if (buttonText == null) {
                buttonText = BelritoApplication.instance.getResources().getString(R.string.button_title_ok).toUpperCase();
            }

            // The button is set up only when the dialog has one; without it the dialog has no OK
            // action and dismissAction is never attached.
            if (alertHelper.dialog.getActionButton() != null) {
                alertHelper.dialog.getActionButton().setVisibility(View.VISIBLE);
                alertHelper.dialog.getActionButton().setText(buttonText.toUpperCase());
                AlertHelper.styleButtonSecondary(alertHelper.context, alertHelper.dialog.getActionButton());
                alertHelper.dialog.getActionButton().setOnClickListener(new DismissRunnableListener(alertHelper, dismissAction));
            }
        } else {
            // Failure path: a warning with an upper-cased OK button and no action.
            new AlertHelper(callback.activity).showWarningDialog(
                callback.activity.getString(R.string.ann_error_has_occured),
                callback.activity.getString(R.string.button_title_ok).toUpperCase(),
                null,
                false);
        }
    }
}
