/*
 * Ignores the success flag and arguments it receives. It always posts an InitialDataReloadTask for
 * the stored InitialDataCallback to the main looper, so the reload runs whether or not loading
 * succeeded.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

public final class ProductLoaderForwarder implements ResultCallback {
    public final InitialDataCallback target;

    public ProductLoaderForwarder(InitialDataCallback callback) {
        this.target = callback;
    }

    @Override
    public final void onResult(boolean success, Object... objArr) {
        InitialDataCallback callback = this.target;
        new Handler(Looper.getMainLooper()).post(new InitialDataReloadTask(callback));
    }
}
