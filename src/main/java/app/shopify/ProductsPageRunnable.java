/*
 * Handles one page of search-query results and adds the parsed products to a RealmList that
 * accumulates across pages. While that list is shorter than the app page size and more pages
 * exist, it starts SessionInitializer.searchByQuery with the same list. Otherwise it delivers the
 * products to the ProductListCallback together with the last cursor, the next-page flag, the
 * productFilters from the raw response, and the total count. The cursor is read from the last
 * element of filters, and edges is passed unchanged to the next search.
 */
package app.shopify;

import android.app.Activity;

import java.util.List;

import analytics.AppUtils;
import analytics.ProductListCallback;
import api.ApiModels;
import shopifyapi.QueryResult;
import model.QueryOptions;

import io.realm.RealmList;

public final class ProductsPageRunnable implements Runnable {
    public final boolean hasMore;
    public final Object[] results;
    public final RealmList products;
    public final ApiModels.SearchResponse context;
    public final Activity activity;
    public final String collectionId;
    public final String handle;
    public final List edges;
    public final List filters;
    public final QueryOptions options;
    public final ProductListCallback listener;
    public final QueryResult result;

    public ProductsPageRunnable(boolean hasMore, Object[] results, RealmList products,
                                ApiModels.SearchResponse context, Activity activity,
                                String collectionId, String handle,
                                List edges, List filters,
                                QueryOptions options, ProductListCallback listener,
                                QueryResult result) {
        this.hasMore = hasMore;
        this.results = results;
        this.products = products;
        this.context = context;
        this.activity = activity;
        this.collectionId = collectionId;
        this.handle = handle;
        this.edges = edges;
        this.filters = filters;
        this.options = options;
        this.listener = listener;
        this.result = result;
    }

    @Override
    public void run() {
        boolean hasMore = this.hasMore;
        Object[] results = this.results;
        RealmList products = this.products;
        ApiModels.SearchResponse context = this.context;
        Activity activity = this.activity;
        String collectionId = this.collectionId;
        String handle = this.handle;
        List edges = this.edges;
        List filters = this.filters;
        QueryOptions options = this.options;
        ProductListCallback listener = this.listener;
        QueryResult result = this.result;

        if (!hasMore) {
            // no success
            listener.onProductsLoaded(new RealmList(), null, 0, context.getPageInfo().hasNextPage(), null, context.getTotalCount());
            return;
        }

        RealmList parsed = (RealmList) results[0];
        // A null results[0] adds nothing, but the size check below still runs.
        if (parsed != null) {
            products.addAll(parsed);
        }

        int minCount = AppUtils.getPageSize();
        // For example, with a page size of 20, having 8 products and hasNextPage true runs another
        // search. At 20 products, or when hasNextPage is false, the list is delivered.
        if (products.size() < minCount && context.getPageInfo().hasNextPage()) {
            // get next page
            ApiModels.SearchEdge lastEdge = (ApiModels.SearchEdge) filters.get(filters.size() - 1);
            String cursor = (String) lastEdge.get("cursor");
            // The same products list is handed on, so the runnable for the next page keeps adding
            // to it.
            SessionInitializer.searchByQuery(activity, collectionId, handle, edges, cursor, options, listener, products, null);
        } else {
            String cursor = (String) ((ApiModels.SearchEdge) filters.get(filters.size() - 1)).get("cursor");
            // result is cast to QuerySuccess without a check, so this runnable must be built only
            // from a successful query.
            ApiModels.QueryResponse data = (ApiModels.QueryResponse) ((QueryResult.QuerySuccess) result).response.data;
            // productFilters is read from the raw search map rather than from context.
            listener.onProductsLoaded(products, cursor, products.size(), context.getPageInfo().hasNextPage(), (List) data.getSearch().get("productFilters"), context.getTotalCount());
        }
    }
}
