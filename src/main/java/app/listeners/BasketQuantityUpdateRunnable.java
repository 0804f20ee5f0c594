/*
 * Applies a quantity chosen in the dialog to a basket row on the UI thread. Before writing, it
 * compares the old and new counts and reports the difference to analytics as either a removal or
 * an addition. It then stores the new count, saves the whole map application-wide, redraws the
 * list and refreshes the activity totals. The write and refresh run even when the count is
 * unchanged.
 */
package app.listeners;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.adapter.CommonBasketAdapter2;

import models.Variant;

import analytics.AnalyticsHelper;
import analytics.AppUtils;

public final class BasketQuantityUpdateRunnable implements Runnable {
    public final CommonBasketAdapter2 adapter;
    public final int position;
    public final int quantity;
    public final Variant product;

    public BasketQuantityUpdateRunnable(CommonBasketAdapter2 commonBasketAdapter2, int position, int quantity, Variant variant) {
        this.adapter = commonBasketAdapter2;
        this.position = position;
        this.quantity = quantity;
        this.product = variant;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CommonBasketAdapter2 commonBasketAdapter2 = this.adapter;
        int i = this.position;
        int quantity = this.quantity;
        Variant variant = this.product;
        // Analytics fire only when the count really changes; picking the current value skips
        // reporting but still runs the save and refresh below.
        if (commonBasketAdapter2.quantities.get(commonBasketAdapter2.itemKeys.get(i)).intValue() != quantity) {
            // The removal branch reports old minus new. With old 5 and new 2, each of the three
            // calls reports 3 removed.
            if (commonBasketAdapter2.quantities.get(commonBasketAdapter2.itemKeys.get(i)).intValue() <= 0 || commonBasketAdapter2.quantities.get(commonBasketAdapter2.itemKeys.get(i)).intValue() >= quantity) {
                AnalyticsHelper.getInstance().trackRemoveFromCart(AppUtils.toPlainId(variant.getId()), AppUtils.toAmount(variant.getPrice()), commonBasketAdapter2.quantities.get(commonBasketAdapter2.itemKeys.get(i)).intValue() - quantity);
                AnalyticsHelper.getInstance().logRemoveFromCart(AppUtils.toPlainId(variant.getId()), AppUtils.toAmount(variant.getPrice()), commonBasketAdapter2.quantities.get(commonBasketAdapter2.itemKeys.get(i)).intValue() - quantity);
                AnalyticsHelper.getInstance().reportRemoveFromCart(AppUtils.toPlainId(variant.getId()), AppUtils.toAmount(variant.getPrice()), commonBasketAdapter2.quantities.get(commonBasketAdapter2.itemKeys.get(i)).intValue() - quantity);
            } else {
                // Reached when the old count is above 0 and below the new one. With old 2 and new
                // 5, each call reports 3 units added under "basket".
                AnalyticsHelper.getInstance().trackAddToCart(variant, quantity - commonBasketAdapter2.quantities.get(commonBasketAdapter2.itemKeys.get(i)).intValue(), "basket");
                AnalyticsHelper.getInstance().logAddToCart(variant, quantity - commonBasketAdapter2.quantities.get(commonBasketAdapter2.itemKeys.get(i)).intValue(), "basket");
                AnalyticsHelper.getInstance().reportAddToCart(variant, quantity - commonBasketAdapter2.quantities.get(commonBasketAdapter2.itemKeys.get(i)).intValue(), "basket");
            }
        }
        // The map is written only after the analytics calls, because those calls read the old
        // count from it.
        commonBasketAdapter2.quantities.put(commonBasketAdapter2.itemKeys.get(i), Integer.valueOf(quantity));
        BelritoApplication.instance.updateBasket(commonBasketAdapter2.quantities);
        // Every row is redrawn, since no holder is at hand here to update the label directly as
        // the plus and minus buttons do.
        commonBasketAdapter2.notifyDataSetChanged();
        ((CommonBasketActivity) commonBasketAdapter2.context).updateTotals();
    }
}
