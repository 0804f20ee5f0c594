/*
 * Finishes a single-product add-to-basket attempt from the customize screen. It dismisses the
 * progress dialog first in every case. On success it records the item in the app-wide basket,
 * posts a BasketUpdatedEvent on the default EventBus, opens the basket activity and finishes the
 * current one. On failure it hands the ids and the quantity back to onAddToBasketFailed.
 */
package app.callbacks3;

import android.content.Intent;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CustomizeProductDetailActivity;

import analytics.AppUtils;
import events.BasketUpdatedEvent;
import org.greenrobot.eventbus.EventBus;

public final class CustomizeAddToBasketTask implements Runnable {
    public final CustomizeProductDetailActivity activity;
    public final long productId;
    public final boolean success;
    public final long variantId;
    public final int quantity;

    @Override // java.lang.Runnable
    public final void run() {
        CustomizeProductDetailActivity activity = this.activity;
        boolean success = this.success;
        long productId = this.productId;
        long variantId = this.variantId;
        int quantity = this.quantity;
        activity.progressDialog.dismiss();
        if (success) {
            // The basket key is built from productId, and the quantity added is the literal 1;
            // variantId and quantity are used only on the failure path.
            BelritoApplication.instance.addToBasket(AppUtils.buildVariantId(String.valueOf(productId)), 1);
            EventBus.getDefault().post(new BasketUpdatedEvent());
            Class activityClass = AppUtils.getActivityClass("basket", false);
            activity.startActivity(new Intent(activity, activityClass));
            activity.finish();
        } else {
            activity.onAddToBasketFailed(variantId, productId, quantity);
        }
    }

    public CustomizeAddToBasketTask(CustomizeProductDetailActivity customizeProductDetailActivity, boolean success, long productId, long variantId, int quantity) {
        this.activity = customizeProductDetailActivity;
        this.success = success;
        this.productId = productId;
        this.variantId = variantId;
        this.quantity = quantity;
    }
}
