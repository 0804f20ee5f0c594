/*
 * Receives one search page's QueryResult and moves all work for the listener onto the activity's
 * UI thread. invoke splits failure from success and logs failures through ShopifyLogger. onPage
 * combines the earlier products with the page, maps and saves the search edges. It then passes
 * everything, including the search text, product type, tags, options and the raw result, to
 * MainThreadCallback.
 */
package app.shopify;

import android.app.Activity;

import java.util.List;

import analytics.BasketUtils;
import analytics.ProductListCallback;
import analytics.ProductMapper;
import api.ApiModels;
import io.realm.RealmList;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import model.Product;
import model.QueryOptions;
import shopifyapi.QueryResult;

/**
 * Handles one page of a search ("getShopifySearchProducts"): failures are logged and the listener
 * gets an empty result; otherwise, on the UI thread, the page's products are stored and handed on
 * (with the products collected so far) to MainThreadCallback, which pages on or reports.
 */
public final class SearchByQueryCallback implements Function1 {
    public final ApiModels.ApiRequestBuilder queryBuilder;
    public final Activity activity;
    public final ProductListCallback listener;
    public final RealmList collected;
    public final String query;
    public final String productType;
    public final List productTags;
    public final QueryOptions options;

    public SearchByQueryCallback(ApiModels.ApiRequestBuilder queryBuilder, Activity activity, ProductListCallback listener, RealmList collected,
                                 String query, String productType, List productTags, QueryOptions options) {
        this.queryBuilder = queryBuilder;
        this.activity = activity;
        this.listener = listener;
        this.collected = collected;
        this.query = query;
        this.productType = productType;
        this.productTags = productTags;
        this.options = options;
    }

    @Override
    public Object invoke(Object obj) {
        final QueryResult result = (QueryResult) obj;
        if (result instanceof QueryResult.QuerySuccess
                && !(((QueryResult.QuerySuccess) result).response.hasErrors && !SessionInitializer.isAccessDenied(result))) {
            activity.runOnUiThread(() -> onPage(result));
        } else {
            ShopifyLogger.logError(queryBuilder, result, "Shopify", "getShopifySearchProducts", null);
            // On failure the listener gets nulls and 0, unlike an empty page, which keeps the
            // collected products.
            activity.runOnUiThread(() -> listener.onProductsLoaded(null, null, null, null, null, 0));
        }
        return Unit.INSTANCE;
    }

    private void onPage(QueryResult result) {
        // A fresh list leaves collected unchanged; a null collected starts it empty.
        RealmList combined = new RealmList();
        if (collected != null) {
            combined.addAll(collected);
        }
        ApiModels.QueryResponse data = (ApiModels.QueryResponse) ((QueryResult.QuerySuccess) result).response.data;
        // An answer accepted despite errors (access denied) is read here the same way as a clean
        // one.
        ApiModels.SearchResponse search = (ApiModels.SearchResponse) data.getField("search");
        List<ApiModels.SearchEdge> edges = search.getEdges();
        if (edges == null || edges.isEmpty()) {
            // An empty page reports the products so far, a count of 0 and the search's hasNextPage
            // flag.
            listener.onProductsLoaded(combined, null, 0, search.getPageInfo().hasNextPage(), null, 0);
            return;
        }
        // The raw List cast lets the SearchEdge list be handed to ProductMapper.toProducts.
        RealmList<Product> products = ProductMapper.toProducts((List) edges);
        // MainThreadCallback runs after the products are saved, and gets the edges and the
        // original result besides the combined list.
        BasketUtils.saveProducts(products, new MainThreadCallback(combined, search, activity, query, productType, productTags, edges, options, listener, result));
    }
}
