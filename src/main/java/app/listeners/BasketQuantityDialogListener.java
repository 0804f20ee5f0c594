/*
 * Opens the quantity picker when a basket row's quantity field is tapped. The picked value comes
 * back through a BasketQuantityCallback, which applies it on the UI thread, so nothing in the
 * basket changes directly here.
 */
package app.listeners;

import android.view.View;
import android.widget.RelativeLayout;

import com.belrito.base.adapter.CommonBasketAdapter2;

import models.Variant;

import analytics.AlertHelper;

public final class BasketQuantityDialogListener implements View.OnClickListener {
    public final CommonBasketAdapter2 adapter;
    public final int position;
    public final Variant product;

    public BasketQuantityDialogListener(CommonBasketAdapter2 commonBasketAdapter2, int i, Variant variant) {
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
        // Taps are dropped while the loading overlay is visible (0 is View.VISIBLE); a null
        // overlay lets the dialog open.
        if (relativeLayout == null || relativeLayout.getVisibility() != 0) {
            new AlertHelper(commonBasketAdapter2.context).showQuantityDialog(new BasketQuantityCallback(commonBasketAdapter2, i, variant));
        }
    }
}
