/*
 * Runnable that hands an authentication result to a BooleanCallback, first setting the
 * application's authSucceeded flag when the result is success; a failed result leaves the flag as
 * it was.
 */
package app.shopify;

import com.belrito.BelritoApplication;

import analytics.BooleanCallback;

public final class AuthResultTask implements Runnable {
    public final boolean success;
    public final BooleanCallback callback;

    public AuthResultTask(boolean success, BooleanCallback callback) {
        this.success = success;
        this.callback = callback;
    }

    @Override
    public final void run() {
        boolean val = this.success;
        BooleanCallback callback = this.callback;
        if (val) {
            BelritoApplication.instance.authSucceeded = true;
        }
        callback.onResult(val);
    }
}
