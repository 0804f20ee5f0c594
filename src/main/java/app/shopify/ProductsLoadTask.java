/*
 * Handles a page of products from a query. It copies the items from earlier pages into a new list,
 * maps the page's product edges to Product objects and saves them through BasketUtils. A
 * ResultPostCallback receives the combined list, connection, edges, options and callback, and
 * reports once saving ends, so on that path the callback is not called from run.
 */
package app.shopify;

import android.app.Activity;

import java.util.List;

import model.Product;
import model.QueryOptions;
import api.ApiModels;
import shopifyapi.QueryResult;
import analytics.BasketUtils;
import analytics.ProductListCallback;
import analytics.ProductMapper;
import io.realm.Realm;
import io.realm.RealmList;

public final class ProductsLoadTask implements Runnable {
    /**
     * Products from earlier pages. This may be null, in which case the combined list starts empty.
     */
    public final RealmList savedItems;
    public final QueryResult result;
    public final Activity activity;
    public final QueryOptions settings;
    public final ProductListCallback callback;

    public ProductsLoadTask(RealmList realmList, QueryResult queryResult, Activity activity, QueryOptions queryOptions, ProductListCallback productListCallback) {
        this.savedItems = realmList;
        this.result = queryResult;
        this.activity = activity;
        this.settings = queryOptions;
        this.callback = productListCallback;
    }

    @Override
    public final void run() {
        RealmList realmList = this.savedItems;
        QueryResult queryResult = this.result;
        Activity activity = this.activity;
        QueryOptions queryOptions = this.settings;
        ProductListCallback productListCallback = this.callback;
        RealmList combinedItems = new RealmList();
        if (realmList != null) {
            combinedItems.addAll(realmList);
        }
        // The result is cast to QuerySuccess without a check, so this task must only be run for
        // successful results.
        ApiModels.ProductConnection productConnection = (ApiModels.ProductConnection) ((ApiModels.QueryResponse) ((QueryResult.QuerySuccess) queryResult).response.data).getField("products");
        List<ApiModels.ProductEdge> edges = productConnection.getEdges();
        if (edges.size() > 0) {
            RealmList<Product> products = ProductMapper.toProducts(edges);
            Realm.getDefaultInstance().close();
            BasketUtils.saveProducts(products, new ResultPostCallback(combinedItems, productConnection, activity, edges, queryOptions, productListCallback));
            return;
        }
        // With no edges nothing is saved: the callback gets the products of the earlier pages and
        // zero counts, but still the page's hasNextPage.
        productListCallback.onProductsLoaded(combinedItems, null, 0, productConnection.getPageInfo().hasNextPage(), null, 0);
    }
}
