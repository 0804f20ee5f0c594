/*
 * Handles a tap on a basket row's minus button. Unless the adapter's loading overlay is visible,
 * it lowers the row's quantity by one and saves the whole quantity map application-wide. It then
 * shows the new number in the row, refreshes the activity totals and reports one removed unit to
 * three analytics calls. A quantity never drops below 1 here; removing the row is left to
 * BasketRemoveListener.
 */
package app.listeners;

import android.view.View;
import android.widget.RelativeLayout;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.adapter.CommonBasketAdapter2;

import models.Variant;

import analytics.AnalyticsHelper;
import analytics.AppUtils;

public final class BasketDecrementListener implements View.OnClickListener {
    public final CommonBasketAdapter2 adapter;
    public final int position;
    public final CommonBasketAdapter2.BasketHolder holder;
    public final Variant product;

    public BasketDecrementListener(CommonBasketAdapter2 commonBasketAdapter2, int i, CommonBasketAdapter2.BasketHolder basketHolder, Variant variant) {
        this.adapter = commonBasketAdapter2;
        this.position = i;
        this.holder = basketHolder;
        this.product = variant;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int count;
        CommonBasketAdapter2 commonBasketAdapter2 = this.adapter;
        int position = this.position;
        CommonBasketAdapter2.BasketHolder basketHolder = this.holder;
        Variant variant = this.product;
        RelativeLayout relativeLayout = commonBasketAdapter2.loadingLayout;
        // Visibility 0 is View.VISIBLE, so taps are ignored while the overlay shows, and a null
        // overlay counts as not loading. Because of the short-circuit, the count is read through
        // itemKeys at the captured position only when not loading. At count 1 the guard fails and
        // nothing changes: 3 becomes 2, but 1 stays 1.
        if ((relativeLayout == null || relativeLayout.getVisibility() != 0) && (count = commonBasketAdapter2.quantities.get(commonBasketAdapter2.itemKeys.get(position)).intValue()) > 1) {
            int newCount = count - 1;
            String valueOf = String.valueOf(newCount);
            commonBasketAdapter2.quantities.put(commonBasketAdapter2.itemKeys.get(position), Integer.valueOf(newCount));
            // The whole map is pushed after the local put, so the stored basket matches the
            // adapter before the totals are recomputed.
            BelritoApplication.instance.updateBasket(commonBasketAdapter2.quantities);
            basketHolder.quantityTv.setText(valueOf);
            ((CommonBasketActivity) commonBasketAdapter2.context).updateTotals();
            // Each analytics call gets the same converted id and price with a fixed quantity of 1,
            // matching the single-step change.
            AnalyticsHelper.getInstance().trackRemoveFromCart(AppUtils.toPlainId(variant.getId()), AppUtils.toAmount(variant.getPrice()), 1);
            AnalyticsHelper.getInstance().logRemoveFromCart(AppUtils.toPlainId(variant.getId()), AppUtils.toAmount(variant.getPrice()), 1);
            AnalyticsHelper.getInstance().reportRemoveFromCart(AppUtils.toPlainId(variant.getId()), AppUtils.toAmount(variant.getPrice()), 1);
        }
    }
}
