/*
 * Opens reviews for the current product. With no reviews yet it goes straight to writing one;
 * otherwise it opens the review list, which also receives the rating summary.
 */
package app.theme1.listener;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.CommonCreateReviewListActivity;
import com.belrito.base.activity.CommonReviewListActivity;
import com.belrito.theme1.activity.Theme1ProductDetailActivity;

public class ReviewOpenClickListener implements View.OnClickListener {
    public final Theme1ProductDetailActivity activity;

    public ReviewOpenClickListener(Theme1ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A count of 0 opens the create screen with only productId. A count of 1 or more opens the
        // list, with productStatus passed as "rating_summary".
        if (this.activity.productStatus.reviewCount.longValue() == 0) {
            // Write review
            Intent intent = new Intent(this.activity, CommonCreateReviewListActivity.class);
            intent.putExtra("productId", this.activity.productId);
            this.activity.startActivity(intent);
        } else {
            // See all reviews
            Intent intent = new Intent(this.activity, CommonReviewListActivity.class);
            intent.putExtra("rating_summary", this.activity.productStatus);
            intent.putExtra("productId", this.activity.productId);
            this.activity.startActivity(intent);
        }
    }
}
