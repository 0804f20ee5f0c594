/*
 * Closes a dialog shown for a recommended product. When openDetail is set, it then opens the
 * product detail screen for the holder's current product.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Intent;

import com.belrito.base.adapter.RecommendedProductsAdapter;

import java.util.Objects;

import analytics.AppUtils;

public final class ProductOpenRunnable implements Runnable {
    public final RecommendedProductsAdapter.RecommendedProductHolder holder;
    public final AlertDialog dialog;
    public final boolean openDetail;

    public ProductOpenRunnable(RecommendedProductsAdapter.RecommendedProductHolder recommendedProductHolder, AlertDialog alertDialog, boolean openDetail) {
        this.holder = recommendedProductHolder;
        this.dialog = alertDialog;
        this.openDetail = openDetail;
    }

    @Override // java.lang.Runnable
    public final void run() {
        RecommendedProductsAdapter.RecommendedProductHolder recommendedProductHolder = this.holder;
        AlertDialog alertDialog = this.dialog;
        boolean openDetail = this.openDetail;
        Objects.requireNonNull(recommendedProductHolder);
        // The dialog is dismissed in both cases; openDetail only decides whether navigation
        // follows.
        alertDialog.dismiss();
        if (openDetail) {
            Intent intent = new Intent(recommendedProductHolder.adapter.context, AppUtils.getActivityClass("productDetail", true));
            // The product is looked up by the holder's adapter position at run time, and the
            // screen gets a one-entry id list. No productId or position extra is set here, unlike
            // the basket path.
            intent.putExtra("productIdList", new String[]{recommendedProductHolder.adapter.products.get(recommendedProductHolder.getAdapterPosition()).getId()});
            recommendedProductHolder.adapter.context.startActivity(intent);
        }
    }
}
