/*
 * Receives the result of associating the customer with the checkout, possibly off the main thread,
 * and passes success, results and the captured webCheckout flag to CheckoutResultRunnable on the
 * activity's UI thread.
 */
package app.callbacks3;

import com.belrito.base.activity.CommonBasketActivity;

import app.shopify.ResultCallback;

public final class CheckoutCallback implements ResultCallback {
    public final CommonBasketActivity.StockCheckCallback owner;
    public final boolean webCheckout;

    public CheckoutCallback(CommonBasketActivity.StockCheckCallback owner, boolean webCheckout) {
        this.owner = owner;
        this.webCheckout = webCheckout;
    }

    @Override
    public void onResult(boolean success, Object[] results) {
        CommonBasketActivity.StockCheckCallback callback = this.owner;
        boolean isWebCheckout = this.webCheckout;
        callback.activity.runOnUiThread(new CheckoutResultRunnable(callback, success, isWebCheckout, results));
    }
}
