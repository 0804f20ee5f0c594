/*
 * Passes a ResultCallback's success flag straight to a BooleanFlagCallback on the calling thread
 * and drops any extra args.
 */
package app.shopify;

import androidx.annotation.Nullable;

import analytics.BooleanFlagCallback;

public class ListenerForwardCallback implements ResultCallback {
    public final BooleanFlagCallback callback;

    public ListenerForwardCallback(BooleanFlagCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        callback.onFlagged(success);
    }
}
