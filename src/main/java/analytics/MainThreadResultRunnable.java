/*
 * Handles a product lookup result on whatever thread it is posted to, such as the main looper used
 * by ItemResultCallback. A successful result's first argument is cast to Product, saved through
 * ProductRepository and forwarded. Otherwise fallback is saved and forwarded. The callback gets
 * success true in both cases.
 */
package analytics;

import app.shopify.ResultCallback;

import model.Product;

public final class MainThreadResultRunnable implements Runnable {
    public final boolean success;
    public final Object[] args;
    public final ResultCallback callback;
    public final Product fallback;

    @Override
    public final void run() {
        boolean z = this.success;
        Object[] objArr = this.args;
        ResultCallback resultCallback = this.callback;
        Product product = this.fallback;
        if (z) {
            ProductRepository.saveProduct((Product) objArr[0]);
            resultCallback.onResult(true, objArr[0]);
            return;
        }
        ProductRepository.saveProduct(product);
        resultCallback.onResult(true, product);
    }

    public MainThreadResultRunnable(boolean success, Object[] args, ResultCallback callback, Product fallback) {
        this.success = success;
        this.args = args;
        this.callback = callback;
        this.fallback = fallback;
    }

}
