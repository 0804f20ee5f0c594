/*
 * Shows the product rating once the status has loaded. It reveals the rating container, fills the
 * review count and the stars from activity.productStatus, and makes the container open the
 * reviews. productStatus is read when the runnable runs, not when it is built, so that field must
 * already be set.
 */
package app.theme1.listener;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrito.theme1.activity.Theme1ProductDetailActivity;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public final class RatingDisplayRunnable implements Runnable {
    public final Theme1ProductDetailActivity activity;
    public final LinearLayout ratingContainer;
    public final TextView countText;
    public final MaterialRatingBar ratingBar;

    @Override
    public final void run() {
        Theme1ProductDetailActivity activity = this.activity;
        LinearLayout ratingContainer = this.ratingContainer;
        TextView countText = this.countText;
        MaterialRatingBar ratingBar = this.ratingBar;
        // The container is made visible before it is filled. A count of 12 is shown as "(12)".
        ratingContainer.setVisibility(View.VISIBLE);
        // Set Review Count
        countText.setText("(" + activity.productStatus.reviewCount + ")");
        // Set Rating
        ratingBar.setRating(activity.productStatus.averageRating);
        // Open Review 点击后跳转到review页面
        ratingContainer.setOnClickListener(new ReviewOpenClickListener(activity));
    }

    public RatingDisplayRunnable(Theme1ProductDetailActivity activity, LinearLayout ratingContainer, TextView countText, MaterialRatingBar ratingBar) {
        this.activity = activity;
        this.ratingContainer = ratingContainer;
        this.countText = countText;
        this.ratingBar = ratingBar;
    }
}
