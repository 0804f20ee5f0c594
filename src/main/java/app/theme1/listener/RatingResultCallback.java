/*
 * Handles the product status lookup. On success it stores results[0] as the activity's
 * ProductStatus and queues a RatingDisplayRunnable on the UI thread to show it. On failure nothing
 * changes, and the rating container keeps its current visibility.
 */
package app.theme1.listener;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrito.theme1.activity.Theme1ProductDetailActivity;

import models.ProductStatus;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import app.shopify.ResultCallback;

public final class RatingResultCallback implements ResultCallback {
    public final Theme1ProductDetailActivity activity;
    public final LinearLayout container;
    public final TextView countText;
    public final MaterialRatingBar ratingBar;

    @Override
    public final void onResult(boolean success, Object[] results) {
        Theme1ProductDetailActivity activity = this.activity;
        LinearLayout container = this.container;
        TextView countText = this.countText;
        MaterialRatingBar ratingBar = this.ratingBar;
        if (success) {
            // This must be assigned before the runnable is queued. RatingDisplayRunnable and the
            // review click listener both read activity.productStatus directly rather than a passed
            // value.
            activity.productStatus = (ProductStatus) results[0];
            activity.runOnUiThread(new RatingDisplayRunnable(activity, container, countText, ratingBar));
        }
    }

    public RatingResultCallback(Theme1ProductDetailActivity activity, LinearLayout container, TextView countText, MaterialRatingBar ratingBar) {
        this.activity = activity;
        this.container = container;
        this.countText = countText;
        this.ratingBar = ratingBar;
    }
}
