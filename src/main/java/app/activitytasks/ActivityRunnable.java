package app.activitytasks;

import android.view.View;

import com.belrito.base.activity.CommonLoginActivity;

/**
 * A Runnable whose mode picks the action on a screen. Mode 3 hides the login screen's progress
 * after a failed login.
 */
public final class ActivityRunnable implements Runnable {
    public final Object target;
    public final int mode;

    public ActivityRunnable(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 3:
                CommonLoginActivity activity = (CommonLoginActivity) target;
                // A null progressLayout is skipped, so a late failure does not throw.
                if (activity.progressLayout != null)
                    activity.progressLayout.setVisibility(View.GONE);
                return;
            default:
                // An unknown mode throws, so a wrongly built task fails at once.
                throw new IllegalStateException("ActivityRunnable mode " + mode);
        }
    }
}
