/*
 * Receives the number picked in the quantity dialog and passes it, with the row position and
 * product, to a BasketQuantityUpdateRunnable. That runnable is posted on the UI thread of the
 * basket activity, which must be the adapter's context or the cast fails.
 */
package app.listeners;

import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.adapter.CommonBasketAdapter2;

import models.Variant;

import analytics.IntegerCallback;

public final class BasketQuantityCallback implements IntegerCallback {
    public final CommonBasketAdapter2 adapter;
    public final int position;
    public final Variant product;

    public BasketQuantityCallback(CommonBasketAdapter2 commonBasketAdapter2, int i, Variant variant) {
        this.adapter = commonBasketAdapter2;
        this.position = i;
        this.product = variant;
    }

    @Override
    public final void accept(int value) {
        CommonBasketAdapter2 commonBasketAdapter2 = this.adapter;
        int i = this.position;
        Variant variant = this.product;
        ((CommonBasketActivity) commonBasketAdapter2.context).runOnUiThread(new BasketQuantityUpdateRunnable(commonBasketAdapter2, i, value, variant));
    }
}
