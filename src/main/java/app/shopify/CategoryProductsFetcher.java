/*
 * Handles the answer to a products-by-category query and passes the category's product collection
 * to a ResultConsumer. A QueryResult arrives through invoke. Failures are logged through
 * AuthErrorReporter with the stored request builder and answered at once on the calling thread
 * with accept(null, null). Failures here are a flagged error that isAccessDenied does not excuse,
 * missing data, or a result that is not a QuerySuccess. Once data is present, the answer is moved
 * to the activity's UI thread with runOnUiThread: one task when the product list is missing and
 * another that carries the collection when it is there.
 */
package app.shopify;

public final class CategoryProductsFetcher implements kotlin.jvm.functions.Function1 {
    public final api.ApiModels.ApiRequestBuilder builder;
    public final basket.ResultConsumer callback;
    public final android.app.Activity activity;

    public CategoryProductsFetcher(api.ApiModels.ApiRequestBuilder string,
                            basket.ResultConsumer p3,
                            android.app.Activity listener) {
        this.builder = string;
        this.callback = p3;
        this.activity = listener;
    }

    @Override
    public final Object invoke(Object p1) {
        api.ApiModels.ApiRequestBuilder testString = this.builder;
        basket.ResultConsumer p3 = this.callback;
        android.app.Activity listener = this.activity;
        shopifyapi.QueryResult response = (shopifyapi.QueryResult) p1;
        if (response instanceof shopifyapi.QueryResult.QuerySuccess) {
            // An errored response that isAccessDenied reports as access denied is not failed here;
            // it falls through to the data checks below like a clean response.
            if (((shopifyapi.QueryResult.QuerySuccess) response).response.hasErrors && !SessionInitializer.isAccessDenied(response)) {
                AuthErrorReporter.log(testString, response, "Shopify", "getProductsByShopifyCategoryId", null);
                p3.accept(null, null);
            } else {
                shop.graphql.FieldEditor data = ((shopifyapi.QueryResult.QuerySuccess) response).response.data;
                // Returning early keeps the cast of data below from ever seeing null; the consumer
                // still gets its single accept(null, null).
                if (data == null) {
                    AuthErrorReporter.log(testString, response, "Shopify", "getProductsByShopifyCategoryId", null);
                    p3.accept(null, null);
                    return kotlin.Unit.INSTANCE;
                }

                // The data object is assumed to be a QueryResponse; a collection without a product
                // list is treated the same as no collection.
                api.ApiModels.ProductCollection mShopifyProducts = ((api.ApiModels.QueryResponse) data).getCollection();
                if (mShopifyProducts == null || mShopifyProducts.getProducts() == null) {
                    // The empty case is not answered inline: a task holding only the consumer,
                    // with kind 1, is queued on the UI thread instead.
                    listener.runOnUiThread(new app.callbacks.ReviewTask(p3, 1));
                } else {
                    // The collection and the consumer go to the UI thread together, so the
                    // consumer is called from the activity's main thread on this path.
                    listener.runOnUiThread(new app.tasks.ActionRunnable(mShopifyProducts, p3, 3));
                }
            }
        } else {
            // Transport failures are logged under the basket widget name and give
            // accept(null, null) on the current thread.
            AuthErrorReporter.log(testString, response, "Shopify Basket Widget", "getProductsByShopifyCategoryId", null);
            p3.accept(null, null);
        }
        return kotlin.Unit.INSTANCE;
    }
}
