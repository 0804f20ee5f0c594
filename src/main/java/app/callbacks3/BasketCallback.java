/*
 * Forwards a result to the basket activity by posting a MultiActionRunnable in mode 0, carrying
 * the success flag and args, onto that activity's UI thread.
 */
package app.callbacks3;

import com.belrito.base.activity.CommonBasketActivity;

import app.shopify.ResultCallback;

public final class BasketCallback implements ResultCallback {
    public final CommonBasketActivity basket;

    public BasketCallback(CommonBasketActivity basket) {
        this.basket = basket;
    }

    @Override
    public final void onResult(boolean success, Object[] args) {
        CommonBasketActivity basket = this.basket;
        basket.getClass();
        basket.runOnUiThread(new MultiActionRunnable(basket, success, args, 0));
    }
}
