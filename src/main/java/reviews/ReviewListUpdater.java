/*
 * Appends one fetched review page to the list activity's adapter, then notifies only the inserted
 * range so the existing rows are not rebound.
 */
package reviews;

import com.belrito.base.activity.CommonReviewListActivity;

import io.swagger.client.model.ProductReviewResponseWrapper;

/** Kind 3 appends a loaded page (results[0], a ProductReviewResponseWrapper) to the review list. */
public final class ReviewListUpdater implements Runnable {
    public final CommonReviewListActivity activity;
    public final Object[] results;
    public final int kind;

    public ReviewListUpdater(CommonReviewListActivity activity, Object[] results, int kind) {
        this.activity = activity;
        this.results = results;
        this.kind = kind;
    }

    @Override
    public void run() {
        ProductReviewResponseWrapper page = (ProductReviewResponseWrapper) results[0];
        // The old size is the first inserted position: 10 reviews plus a page of 5 notifies range
        // (10, 5), and a page with a null list notifies zero items.
        int start = activity.adapter.reviews.size();
        if (page.b() != null)
            activity.adapter.reviews.addAll(page.b());
        activity.adapter.notifyItemRangeInserted(start, activity.adapter.reviews.size() - start);
    }
}
