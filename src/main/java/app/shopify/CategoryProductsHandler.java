/*
 * Handles the answer to a products-by-category query for a paged product list and hands it to a
 * ProductListCallback. It follows the same steps as the fetcher variant. Any failure is logged and
 * reported with onProductsLoaded(null, null, null, null, null, 0), called at once on the current
 * thread. When a collection with products is present, every captured value goes to a
 * CategoryProductsRunnable that runs on the activity's UI thread. The handler only forwards the
 * Realm list, category id, query options and product list; it does not read them itself.
 */
package app.shopify;

import java.util.ArrayList;

public final class CategoryProductsHandler implements kotlin.jvm.functions.Function1 {
    public final api.ApiModels.ApiRequestBuilder builder;
    public final analytics.ProductListCallback view;
    public final android.app.Activity activity;
    /**
     * The Realm list, category id, options and product list below are passed unchanged to
     * CategoryProductsRunnable.
     */
    public final io.realm.RealmList realm;
    public final String categoryId;
    public final model.QueryOptions filter;
    public final ArrayList products;

    /**
     * Parameter names don't line up with the fields: the QueryOptions argument named products is
     * stored in filter, and the ArrayList named resourceId is stored in products.
     */
    public CategoryProductsHandler(api.ApiModels.ApiRequestBuilder builder,
                            analytics.ProductListCallback view,
                            android.app.Activity activity,
                            io.realm.RealmList realm,
                            String categoryId,
                            model.QueryOptions products,
                            ArrayList resourceId) {
        this.builder = builder;
        this.view = view;
        this.activity = activity;
        this.realm = realm;
        this.categoryId = categoryId;
        this.filter = products;
        this.products = resourceId;
    }

    @Override
    public final Object invoke(Object p1) {
        api.ApiModels.ApiRequestBuilder testString = this.builder;
        analytics.ProductListCallback mScrollListener = this.view;
        android.app.Activity activity2 = this.activity;
        io.realm.RealmList realmList = this.realm;
        String next = this.categoryId;
        model.QueryOptions listObserver = this.filter;
        java.util.ArrayList snapshotTest = this.products;
        shopifyapi.QueryResult response = (shopifyapi.QueryResult) p1;
        if (response instanceof shopifyapi.QueryResult.QuerySuccess) {
            // As in the fetcher, an error flag that isAccessDenied excuses is not treated as a
            // failure here and goes on to the data checks.
            if (((shopifyapi.QueryResult.QuerySuccess) response).response.hasErrors && !SessionInitializer.isAccessDenied(response)) {
                AuthErrorReporter.log(testString, response, "Shopify", "getProductsByShopifyCategoryId", null);
                // The failure signal is five null arguments and a count of 0; the same call is
                // used for every failure branch in this method.
                mScrollListener.onProductsLoaded(null, null, null, null, null, 0);
            } else {
                shop.graphql.FieldEditor data = ((shopifyapi.QueryResult.QuerySuccess) response).response.data;
                // A missing data object ends the method here so the QueryResponse cast below never
                // runs on null.
                if (data == null) {
                    AuthErrorReporter.log(testString, response, "Shopify", "getProductsByShopifyCategoryId", null);
                    mScrollListener.onProductsLoaded(null, null, null, null, null, 0);
                    return kotlin.Unit.INSTANCE;
                }

                // The collection is read here as CollectionData; its product list decides which
                // UI-thread task runs.
                api.ApiModels.CollectionData mShopifyProducts = ((api.ApiModels.QueryResponse) data).getCollection();
                if (mShopifyProducts == null || mShopifyProducts.getProducts() == null) {
                    // With no collection or no product list, only the listener goes to the UI
                    // thread, inside an UploadTask of kind 6, rather than the inline failure call.
                    activity2.runOnUiThread(new app.tasks2.UploadTask(mScrollListener, 6));
                } else {
                    // All seven values captured at construction are handed over in this order, so
                    // the runnable sees the same category, options and lists the handler was built
                    // with.
                    activity2.runOnUiThread(new CategoryProductsRunnable(realmList, mShopifyProducts, activity2, next, mScrollListener, listObserver, snapshotTest));
                }
            }
        } else {
            // Transport failures are logged and reported to the listener like other errors.
            AuthErrorReporter.log(testString, response, "Shopify", "getProductsByShopifyCategoryId", null);
            mScrollListener.onProductsLoaded(null, null, null, null, null, 0);
        }
        return kotlin.Unit.INSTANCE;
    }
}
