/*
 * Bridges a result callback to the basket screen: onResult ignores its success flag and args and,
 * via runOnUiThread, posts to that activity's UI thread a BasketRefreshRunnable built from the
 * stored activity, the clearCart flag and true.
 */
package app.callbacks3;

import com.belrito.base.activity.CommonBasketActivity;

import app.shopify.ResultCallback;
import app.callbacks3.BasketRefreshRunnable;

public final class BasketActivityCallback implements ResultCallback {
    public final CommonBasketActivity basket;
    public final boolean clearCart;

    public BasketActivityCallback(CommonBasketActivity basket, boolean clearCart) {
        this.basket = basket;
        this.clearCart = clearCart;
    }

    @Override
    public final void onResult(boolean success, Object[] args) {
        CommonBasketActivity basket = this.basket;
        boolean clearCart = this.clearCart;
        basket.getClass();
        basket.runOnUiThread(new BasketRefreshRunnable(basket, clearCart, true));
    }
}
