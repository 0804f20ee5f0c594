/*
 * Keeps a title, a flag and a message from creation until a result arrives, then posts to the
 * basket activity's UI thread a BasketUpdateTask that combines those values with the result's
 * success flag and args.
 */
package app.callbacks3;

import com.belrito.base.activity.CommonBasketActivity;

import app.shopify.ResultCallback;

public final class BasketResultCallback implements ResultCallback {
    public final CommonBasketActivity basket;
    public final String title;
    public final boolean flag;
    public final String message;

    public BasketResultCallback(CommonBasketActivity basket, String title, boolean flag, String message) {
        this.basket = basket;
        this.title = title;
        this.flag = flag;
        this.message = message;
    }

    @Override
    public final void onResult(boolean success, Object[] args) {
        CommonBasketActivity basket = this.basket;
        String title = this.title;
        boolean flag = this.flag;
        String message = this.message;
        basket.getClass();
        basket.runOnUiThread(new BasketUpdateTask(basket, success, title, flag, message, args));
    }
}
