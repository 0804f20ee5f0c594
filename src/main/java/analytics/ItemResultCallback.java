/*
 * Moves a product lookup result onto the main thread. Each result is posted as a
 * MainThreadResultRunnable, which saves and forwards the returned product, or model as the
 * fallback when the lookup failed.
 */
package analytics;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import app.shopify.ResultCallback;

import model.Product;

public class ItemResultCallback implements ResultCallback {
    public final ResultCallback callback;
    public final Product model;

    public ItemResultCallback(ResultCallback resultCallback, Product product) {
        this.callback = resultCallback;
        this.model = product;
    }

    @Override
    public void onResult(boolean z, @Nullable Object... objArr) {
        new Handler(Looper.getMainLooper()).post(new MainThreadResultRunnable(z, objArr, this.callback, this.model));
    }
}
