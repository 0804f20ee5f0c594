/*
 * Bundles the success flag, the flag fixed at construction and the results into a
 * CheckoutResultTask, which runs on the basket activity's UI thread.
 */
package app.callbacks3;

import com.belrito.base.activity.CommonBasketActivity;

import app.shopify.ResultCallback;

import java.util.Objects;

public final class BasketCallback2 implements ResultCallback {
    public final CommonBasketActivity activity;
    public final boolean flag;

    @Override
    public final void onResult(boolean success, Object[] results) {
        CommonBasketActivity activity = this.activity;
        boolean flag = this.flag;
        Objects.requireNonNull(activity);
        activity.runOnUiThread(new CheckoutResultTask(activity, success, flag, results));
    }

    public BasketCallback2(CommonBasketActivity activity, boolean flag) {
        this.activity = activity;
        this.flag = flag;
    }
}
