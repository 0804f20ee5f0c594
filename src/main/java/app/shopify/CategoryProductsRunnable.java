/*
 * Runs on the UI thread for one page of a category's products. It builds a fresh list from the
 * products gathered on earlier pages. An empty page is reported straight to the listener.
 * Otherwise this page's products are mapped and saved, and ActivityPostCallback continues with the
 * combined list, the collection, the category id, the sort options and the filters.
 */
package app.shopify;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import analytics.BasketUtils;
import analytics.ProductListCallback;
import analytics.ProductMapper;
import api.ApiModels;
import io.realm.RealmList;
import model.Product;
import model.QueryOptions;

/**
 * One page of a category's products ("getProductsByShopifyCategoryId"), on the UI thread: the
 * products collected so far and this page's are stored, then ActivityPostCallback hands on to
 * PagedLoadTask, which pages on or reports.
 */
public final class CategoryProductsRunnable implements Runnable {
    public final RealmList collected;
    public final ApiModels.CollectionData collection;
    public final Activity activity;
    public final String categoryId;
    public final ProductListCallback listener;
    public final QueryOptions options;
    public final ArrayList filterItems;

    public CategoryProductsRunnable(RealmList collected, ApiModels.CollectionData collection, Activity activity, String categoryId,
                                    ProductListCallback listener, QueryOptions options, ArrayList filterItems) {
        this.collected = collected;
        this.collection = collection;
        this.activity = activity;
        this.categoryId = categoryId;
        this.listener = listener;
        this.options = options;
        this.filterItems = filterItems;
    }

    @Override
    public void run() {
        // A new list is built, so the list passed in is not changed; a null collected leaves it
        // empty.
        RealmList combined = new RealmList();
        if (collected != null) {
            combined.addAll(collected);
        }
        List<ApiModels.ProductEdge> edges = collection.getProducts().getEdges();
        // A missing or empty page ends here: the listener gets the products so far, a count of 0
        // and the page's hasNextPage flag, and nothing is saved.
        if (edges == null || edges.isEmpty()) {
            listener.onProductsLoaded(combined, null, 0, collection.getProducts().getPageInfo().hasNextPage(), null, 0);
            return;
        }
        RealmList<Product> products = ProductMapper.toProducts(edges);
        // saveProducts runs the callback once the products are stored; combined does not yet hold
        // this page's products, and the collection is cast to ApiModels.Collection for it.
        BasketUtils.saveProducts(products, new ActivityPostCallback(combined, (ApiModels.Collection) collection, activity, categoryId, listener, options, filterItems));
    }
}
