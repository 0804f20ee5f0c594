/*
 * Wraps another ResultCallback. Success is forwarded with its arguments unchanged, and any failure
 * is reduced to a bare onResult(false), dropping whatever arguments came with it.
 */
package app.shopify;

import androidx.annotation.Nullable;

public class ForwardingCallback2 implements ResultCallback {
    public final ResultCallback callback;

    public ForwardingCallback2(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        if (success) {
            callback.onResult(true, args);
        } else {
            callback.onResult(false);
        }
    }
}
