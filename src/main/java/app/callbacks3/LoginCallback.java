package app.callbacks3;

import android.view.View;

import com.belrito.base.activity.CommonLoginActivity;

import analytics.AlertHelper;
import app.R;

/**
 * Ends the basket/orders sync that follows a login on the login screen: the progress is hidden,
 * a failed sync is reported, and after a good one the screen returns RESULT_OK and closes.
 */
public final class LoginCallback implements Runnable {
    public final CommonLoginActivity activity;
    public final boolean success;

    public LoginCallback(CommonLoginActivity activity, boolean success) {
        this.activity = activity;
        this.success = success;
    }

    @Override
    public void run() {
        // Not every screen has a progress layout, so a missing one is skipped.
        if (activity.progressLayout != null)
            activity.progressLayout.setVisibility(View.GONE);
        if (!success) {
            // On failure only the warning shows; the login screen stays open.
            new AlertHelper(activity).showWarningDialog(activity.getString(R.string.ann_error_has_occured),
                    activity.getString(R.string.button_title_ok).toUpperCase(), null, false);
        } else {
            // The result is set before finish() so that it reaches the screen that started the
            // login.
            activity.setResult(android.app.Activity.RESULT_OK);
            activity.finish();
        }
    }
}
