/*
 * Removes a basket row when its delete control is tapped, handing the removal by position to the
 * basket activity. Taps are ignored while the adapter's loading overlay is visible.
 */
package app.listeners;

import android.view.View;
import android.widget.RelativeLayout;

import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.adapter.CommonBasketAdapter2;

import models.Variant;

public final class BasketRemoveListener implements View.OnClickListener {
    public final CommonBasketAdapter2 adapter;
    public final int position;
    public final Variant product;

    public BasketRemoveListener(CommonBasketAdapter2 commonBasketAdapter2, int i, Variant variant) {
        this.adapter = commonBasketAdapter2;
        this.position = i;
        this.product = variant;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CommonBasketAdapter2 commonBasketAdapter2 = this.adapter;
        int i = this.position;
        Variant variant = this.product;
        RelativeLayout relativeLayout = commonBasketAdapter2.loadingLayout;
        if (relativeLayout == null || relativeLayout.getVisibility() != 0) {
            CommonBasketActivity activity = (CommonBasketActivity) commonBasketAdapter2.context;
            variant.getProductId();
            // Removal is left entirely to the activity's removeItem, which receives the position
            // captured when this listener was created, so that position has to still refer to this
            // row.
            activity.removeItem(i);
        }
    }
}
