/*
 * Finishes a sign-out step. On success it makes a tracker call, reports true, then clears the
 * current user and the application session. On failure it only reports false.
 */
package app.callbacks3;

import analytics.AnalyticsTracker;
import analytics.AppUtils;
import analytics.BooleanCallback;
import com.belrito.BelritoApplication;

public final class LogoutRunnable implements Runnable {

    public final boolean success;
    public final BooleanCallback callback;

    @Override
    public final void run() {
        boolean success = this.success;
        BooleanCallback callback = this.callback;
        if (success) {
            AnalyticsTracker.getInstance().trackOrderPlaced(null);
            // The callback runs before the user and session are cleared, so it still sees the
            // signed-in state.
            callback.onResult(true);
            AppUtils.setCurrentUser(null);
            BelritoApplication.instance.clearSession();
        } else {
            callback.onResult(false);
        }
    }

    public LogoutRunnable(boolean success, BooleanCallback callback) {
        this.success = success;
        this.callback = callback;
    }
}
