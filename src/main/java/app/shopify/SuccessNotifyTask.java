/*
 * Relays a single step's outcome to a BooleanFlagCallback. On success it refreshes application
 * data first and then passes true; on failure it passes false without refreshing.
 */
package app.shopify;

import com.belrito.BelritoApplication;

import analytics.BooleanFlagCallback;

public final class SuccessNotifyTask implements Runnable {
    public final BooleanFlagCallback callback;
    public final boolean success;

    public SuccessNotifyTask(boolean success, BooleanFlagCallback booleanFlagCallback) {
        this.success = success;
        this.callback = booleanFlagCallback;
    }

    @Override
    public final void run() {
        boolean success = this.success;
        BooleanFlagCallback booleanFlagCallback = this.callback;
        if (!success) {
            booleanFlagCallback.onFlagged(false);
            return;
        }
        BelritoApplication.instance.refreshData();
        booleanFlagCallback.onFlagged(true);
    }
}
