/*
 * Shows the login screen's failure warning when posted with mode 2. Any other mode throws
 * IllegalStateException, so callers must pass 2 with a CommonLoginActivity target.
 */
package app.activitytasks;

import com.belrito.base.activity.CommonLoginActivity;

import analytics.AlertHelper;
import app.R;

/**
 * A Runnable whose mode picks the action on a screen. Mode 2 tells the user the login failed.
 */
public final class ActivityRunnable2 implements Runnable {
    public final Object target;
    public final int mode;

    public ActivityRunnable2(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 2:
                CommonLoginActivity activity = (CommonLoginActivity) target;
                // The dialog shows the failed-login message with an upper-cased OK label. The
                // upper-casing follows the device's default locale.
                new AlertHelper(activity).showWarningDialog(activity.getString(R.string.login_alert_message_failed),
                        activity.getString(R.string.button_title_ok).toUpperCase(), null, false);
                return;
            default:
                throw new IllegalStateException("ActivityRunnable2 mode " + mode);
        }
    }
}
