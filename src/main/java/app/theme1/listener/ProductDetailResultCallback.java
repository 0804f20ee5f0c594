/*
 * Relays a result to the product detail screen. The success flag and the unchecked results array
 * are handed to a RecommendedRunnable, which runs on the UI thread whatever the value of success.
 */
package app.theme1.listener;

import com.belrito.theme1.activity.Theme1ProductDetailActivity;

import app.shopify.ResultCallback;

import app.callbacks3.RecommendedRunnable;

public final class ProductDetailResultCallback implements ResultCallback {
    public final Theme1ProductDetailActivity activity;

    @Override
    public final void onResult(boolean success, Object[] results) {
        Theme1ProductDetailActivity activity = this.activity;
        activity.runOnUiThread(new RecommendedRunnable(activity, success, results));
    }

    public ProductDetailResultCallback(Theme1ProductDetailActivity activity) {
        this.activity = activity;
    }
}
