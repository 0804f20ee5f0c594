/*
 * Receives the result of a review vote request. On success, it records the review id in the
 * adapter's shared set of voted reviews and posts one UI task; on failure, it posts a different UI
 * task. Both branches go through runOnUiThread, so the result may be delivered on any thread.
 */
package app.listeners;

import androidx.core.widget.d_2;

import com.belrito.base.activity.CommonReviewListActivity;
import com.belrito.base.adapter.ReviewListAdapter;

import io.swagger.client.model.ProductReview;

import java.util.Objects;

import app.callbacks3.MultiActionRunnable2;
import app.shopify.ResultCallback;

public final class ReviewCallback implements ResultCallback {
    public final ReviewListAdapter adapter;
    public final ProductReview review;
    public final boolean selected;

    public ReviewCallback(ReviewListAdapter reviewListAdapter, ProductReview productReview, boolean selected) {
        this.adapter = reviewListAdapter;
        this.review = productReview;
        this.selected = selected;
    }

    @Override
    public final void onResult(boolean success, Object[] results) {
        ReviewListAdapter reviewListAdapter = this.adapter;
        ProductReview productReview = this.review;
        boolean selected = this.selected;
        // The adapter is checked for null before either branch uses its context.
        Objects.requireNonNull(reviewListAdapter);
        if (success) {
            // votedReviewIds is static, so the record is shared by every ReviewListAdapter and is
            // made before the UI task runs.
            ReviewListAdapter.votedReviewIds.add(productReview.getId());
            ((CommonReviewListActivity) reviewListAdapter.context).runOnUiThread(new MultiActionRunnable2(reviewListAdapter, selected, productReview, 1));
            return;
        }
        ((CommonReviewListActivity) reviewListAdapter.context).runOnUiThread(new d_2(reviewListAdapter, 4));
    }
}
