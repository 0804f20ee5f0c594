/*
 * Handles one page of products and either requests the next page or delivers the accumulated list
 * to a ProductListCallback. The parsed products from results[0] are added to a RealmList that is
 * shared across pages. While that list is shorter than the app page size and the server reports a
 * next page, SessionInitializer.searchProducts runs again with the last edge's cursor and the same
 * list. On failure the listener gets an empty list.
 */
package app.shopify;

import android.app.Activity;

import java.util.List;

import analytics.AppUtils;
import analytics.ProductListCallback;
import api.ApiModels;
import model.QueryOptions;

import io.realm.RealmList;

public final class ProductPageRunnable implements Runnable {
    public final boolean success;
    public final Object[] results;
    public final RealmList products;
    public final ApiModels.ProductConnection context;
    public final Activity activity;
    public final List edges;
    public final QueryOptions options;
    public final ProductListCallback listener;

    public ProductPageRunnable(boolean success, Object[] results, RealmList products,
                               ApiModels.ProductConnection context, Activity activity,
                               List edges, QueryOptions options,
                               ProductListCallback listener) {
        this.success = success;
        this.results = results;
        this.products = products;
        this.context = context;
        this.activity = activity;
        this.edges = edges;
        this.options = options;
        this.listener = listener;
    }

    @Override
    public void run() {
        boolean success = this.success;
        Object[] results = this.results;
        RealmList products = this.products;
        ApiModels.ProductConnection context = this.context;
        Activity activity = this.activity;
        List edges = this.edges;
        QueryOptions options = this.options;
        ProductListCallback listener = this.listener;

        if (!success) {
            // no success
            listener.onProductsLoaded(new RealmList(), null, 0, context.getPageInfo().hasNextPage(), null, 0);
            return;
        }

        RealmList parsed = (RealmList) results[0];
        if (parsed != null) {
            // The same products list is passed into every follow-up search, so it keeps growing
            // across pages.
            products.addAll(parsed);
        }

        int minCount = AppUtils.getPageSize();
        // For example, with a page size of 20, having 12 products and hasNextPage true starts
        // another fetch. With 20 or more products, or with no next page, the list is delivered.
        if (products.size() < minCount && context.getPageInfo().hasNextPage()) {
            // get next page
            ApiModels.ProductEdge lastEdge = (ApiModels.ProductEdge) edges.get(edges.size() - 1);
            String cursor = lastEdge.getCursor();
            SessionInitializer.searchProducts(activity, cursor, options, listener, products);
        } else {
            ApiModels.ProductEdge lastEdge = (ApiModels.ProductEdge) edges.get(edges.size() - 1);
            // The count passed is the total gathered across all pages, not just this page, and the
            // last argument is always 0 here.
            listener.onProductsLoaded(products, lastEdge.getCursor(), products.size(), context.getPageInfo().hasNextPage(), context.getFilters(), 0);
        }
    }
}
