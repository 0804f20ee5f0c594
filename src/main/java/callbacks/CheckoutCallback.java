package callbacks;

import android.app.Activity;
import android.app.AlertDialog;

import app.shopify.ResultCallback;

/**
 * The end of a session refresh started from the main screen (after a multi-currency change):
 * closes the progress dialog and, when the refresh succeeded, rebuilds the screen in place so it
 * shows the refreshed data.
 */
public final class CheckoutCallback implements ResultCallback {
    public final Activity activity;
    public final AlertDialog progressDialog;

    public CheckoutCallback(Activity activity, AlertDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        // Dismissing and recreating touch the UI, so both run on the UI thread.
        activity.runOnUiThread(() -> {
            // A null or already closed dialog is skipped.
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            // Neither a failure nor a finishing activity recreates the screen.
            if (success && !activity.isFinishing())
                activity.recreate();
        });
    }
}
