/*
 * Finishes one page of a filtered product query as a Runnable. When hasMore is false it reports an
 * empty list with no cursor. Otherwise it adds the page's products to the running RealmList and
 * then either requests the next page through SessionInitializer.filterProducts or reports what has
 * been gathered. The same products and accumulated lists are passed into each follow-up request,
 * so pages keep adding up until the page size is reached or the response has no next page.
 */
package app.shopify;

import android.app.Activity;

import analytics.AppUtils;
import analytics.ProductListCallback;
import io.realm.RealmList;
import model.QueryOptions;
import api.ApiModels;

import java.util.ArrayList;

public final class PagedLoadTask implements Runnable {

    public final ProductListCallback callback;
    public final QueryOptions filter;
    public final ArrayList accumulated;
    public final Object[] filterEncoded;
    public final RealmList products;
    public final ApiModels.Collection response;
    public final Activity activity;
    public final String query;
    public final boolean hasMore;

    public PagedLoadTask(boolean hasMore, Object[] filterEncoded, RealmList products, ApiModels.Collection response, Activity activity, String query, ProductListCallback callback, QueryOptions filter, ArrayList accumulated) {
        this.hasMore = hasMore;
        this.filterEncoded = filterEncoded;
        this.products = products;
        this.response = response;
        this.activity = activity;
        this.query = query;
        this.callback = callback;
        this.filter = filter;
        this.accumulated = accumulated;
    }

    @Override
    public final void run() {
        boolean z = this.hasMore;
        Object[] filterEncoded = this.filterEncoded;
        RealmList products = this.products;
        ApiModels.Collection response = this.response;
        Activity activity = this.activity;
        String query = this.query;
        ProductListCallback callback = this.callback;
        QueryOptions filter = this.filter;
        ArrayList accumulated = this.accumulated;
        if (z) {
            // Only the first slot of filterEncoded is read, as the newly loaded products; a null
            // there adds nothing, but the paging check still runs.
            RealmList loaded = (RealmList) filterEncoded[0];
            if (loaded != null) {
                products.addAll(loaded);
            }
            // Keep paging while more results exist and the page size is not yet reached
            if (response.getProducts().getPageInfo().hasNextPage() && products.size() < AppUtils.getPageSize()) {
                // Continues after the cursor of the last edge in this response. For example, with
                // a page size of 20 and 12 products gathered, another request is made; at 20 or
                // more, the else branch reports instead.
                SessionInitializer.filterProducts(activity, ((ApiModels.ProductEdge) response.getProducts().getEdges().get(response.getProducts().getEdges().size() - 1)).getCursor(), query, callback, filter, products, accumulated);
            } else {
                // A response with no edges reports a null cursor, and the last argument is always
                // 0.
                callback.onProductsLoaded(products, response.getProducts().getEdges().size() == 0 ? null : ((ApiModels.ProductEdge) response.getProducts().getEdges().get(response.getProducts().getEdges().size() - 1)).getCursor(), products.size(), response.getProducts().getPageInfo().hasNextPage(), response.getProducts().getFilters(), 0);
            }
        } else {
            callback.onProductsLoaded(new RealmList<>(), null, 0, response.getProducts().getPageInfo().hasNextPage(), null, 0);
        }
    }
}
