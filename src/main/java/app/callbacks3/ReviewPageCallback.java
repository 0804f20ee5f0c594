/*
 * Handles one page of reviews: it clears the loading state on the UI thread, then on success
 * advances the page, stores the total, updates the list and requests another page until enough
 * reviews are loaded.
 */
package app.callbacks3;

import com.belrito.base.activity.CommonReviewListActivity;

import io.swagger.client.model.ProductReviewResponseWrapper;

import app.shopify.ResultCallback;
import reviews.ReviewListUpdater;

public final class ReviewPageCallback implements ResultCallback {
    public final CommonReviewListActivity activity;
    public final int page;

    public ReviewPageCallback(CommonReviewListActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onResult(boolean success, Object[] result) {
        CommonReviewListActivity reviewActivity = this.activity;
        // The page field holds how many reviews are loaded so far; this response's size is added
        // to it below.
        int loadedCount = this.page;
        reviewActivity.runOnUiThread(new ReviewLoadingRunnable(reviewActivity, 0));

        if (success) {
            // currentPage is advanced before the next request, so loadReviews asks for the
            // following page.
            reviewActivity.currentPage++;
            reviewActivity.totalCount = ((ProductReviewResponseWrapper) result[0]).a();
            reviewActivity.runOnUiThread(new ReviewListUpdater(reviewActivity, result, 3));
            int newCount = ((ProductReviewResponseWrapper) result[0]).b().size() + loadedCount;
            long remaining = reviewActivity.totalCount - reviewActivity.startOffset;

            // The target is the smaller of remaining and 10. Example: total 25 and offset 0 with 0
            // loaded plus 6 gives 6 < 10, so it loads again with 6; then 6 + 6 = 12 stops. With
            // remaining 4 and 4 loaded, 4 < 4 fails and loading stops.
            if (newCount < (remaining > 9L ? 10L : remaining)) {
                reviewActivity.loadReviews(reviewActivity.currentPage, newCount);
            }
        }
    }
}
