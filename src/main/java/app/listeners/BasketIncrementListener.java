/*
 * Handles a tap on a basket row's plus button. Unless the loading overlay is visible, it raises
 * the row's quantity by one with no upper bound and saves the map application-wide. It then shows
 * the new number in the row, refreshes the activity totals and reports one added unit, tagged
 * "basket", to three analytics calls.
 */
package app.listeners;

import android.view.View;
import android.widget.RelativeLayout;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.adapter.CommonBasketAdapter2;

import models.Variant;

import analytics.AnalyticsHelper;

public final class BasketIncrementListener implements View.OnClickListener {
    public final CommonBasketAdapter2 adapter;
    public final int position;
    public final CommonBasketAdapter2.BasketHolder holder;
    public final Variant product;

    public BasketIncrementListener(CommonBasketAdapter2 commonBasketAdapter2, int i, CommonBasketAdapter2.BasketHolder basketHolder, Variant variant) {
        this.adapter = commonBasketAdapter2;
        this.position = i;
        this.holder = basketHolder;
        this.product = variant;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CommonBasketAdapter2 commonBasketAdapter2 = this.adapter;
        int i = this.position;
        CommonBasketAdapter2.BasketHolder basketHolder = this.holder;
        Variant variant = this.product;
        RelativeLayout relativeLayout = commonBasketAdapter2.loadingLayout;
        // Same loading gate as the minus button: 0 is View.VISIBLE, and a null overlay allows the
        // tap.
        if (relativeLayout == null || relativeLayout.getVisibility() != 0) {
            // The quantity is read through itemKeys at the captured position; a stored 2 becomes
            // 3, and the label text becomes "3".
            int intValue = commonBasketAdapter2.quantities.get(commonBasketAdapter2.itemKeys.get(i)).intValue() + 1;
            String valueOf = String.valueOf(intValue);
            commonBasketAdapter2.quantities.put(commonBasketAdapter2.itemKeys.get(i), Integer.valueOf(intValue));
            BelritoApplication.instance.updateBasket(commonBasketAdapter2.quantities);
            basketHolder.quantityTv.setText(valueOf);
            ((CommonBasketActivity) commonBasketAdapter2.context).updateTotals();
            // Unlike the removal path, these calls take the Variant itself rather than a converted
            // id and price.
            AnalyticsHelper.getInstance().trackAddToCart(variant, 1, "basket");
            AnalyticsHelper.getInstance().logAddToCart(variant, 1, "basket");
            AnalyticsHelper.getInstance().reportAddToCart(variant, 1, "basket");
        }
    }
}
