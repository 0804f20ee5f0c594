/*
 * Forwards a ResultCallback outcome to a ValueCallback2, passing on only the first result argument
 * when the call succeeds.
 */
package app.shopify;

import androidx.annotation.Nullable;

public class ForwardingCallback implements ResultCallback {
    public final ValueCallback2 callback;

    public ForwardingCallback(ValueCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(boolean success, @Nullable @org.jetbrains.annotations.Nullable Object... args) {
        if (success) {
            // A successful call must carry at least one argument, because only args[0] is
            // forwarded and any others are dropped.
            callback.onOutcome(true, args[0]);
        } else {
            callback.onOutcome(false);
        }
    }
}
