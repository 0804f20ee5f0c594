/*
 * Serves as two different query-result handlers, chosen by kind, which each constructor fixes.
 * With kind 0 the raw result, callback and request are posted to the main looper inside a
 * DialogCompletionRunnable, and invoke returns at once. With kind 1 the handler reads
 * productRecommendations and drops products whose tag text contains a design tag. It then maps the
 * rest to model products and stores them through BasketUtils, forwarding the store outcome through
 * ForwardingCallback2. With kind 1, failures are logged and reported as onResult(false).
 */
package app.shopify;

import io.realm.Realm;

public final class RecommendationCallback implements kotlin.jvm.functions.Function1 {
    /**
     * 0 for the (ResultCallback, ApiRequest) constructor and 1 for the other; invoke's default
     * branch handles every value other than 0.
     */
    public final int kind;
    public final ResultCallback callback;
    /**
     * Holds an ApiRequest for kind 0 and an ApiRequestBuilder for kind 1; invoke casts it
     * according to kind.
     */
    public final Object context;

    public RecommendationCallback(ResultCallback callback, api.ApiModels.ApiRequest context) {
        this.kind = 0;
        this.callback = callback;
        this.context = context;
    }

    public RecommendationCallback(api.ApiModels.ApiRequestBuilder context, ResultCallback callback) {
        this.kind = 1;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object p1) {
	switch (this.kind) {
	    case 0:
		ResultCallback callback2 = this.callback;
		api.ApiModels.ApiRequest query2 = (api.ApiModels.ApiRequest) this.context;
		shopifyapi.QueryResult response2 = (shopifyapi.QueryResult) p1;
		// For kind 0 all further handling happens later on the main thread, inside the posted
		// runnable.
		new android.os.Handler(android.os.Looper.getMainLooper()).post(new DialogCompletionRunnable(response2, callback2, query2));
		return kotlin.Unit.INSTANCE;
	    default:
		api.ApiModels.ApiRequestBuilder string = (api.ApiModels.ApiRequestBuilder) this.context;
		ResultCallback callback = (ResultCallback) this.callback;
		shopifyapi.QueryResult response = (shopifyapi.QueryResult) p1;
		if (response instanceof shopifyapi.QueryResult.QuerySuccess) {
		    // An error flag that isAccessDenied excuses is read as data, as in the category
		    // handlers.
		    if (((shopifyapi.QueryResult.QuerySuccess) response).response.hasErrors && !SessionInitializer.isAccessDenied(response)) {
			AuthErrorReporter.log(string, response, "Shopify", "getProductRecommendationsById", null);
			callback.onResult(false);
		    } else {
			java.util.List<api.ApiModels.Product> mShopifyProducts = (java.util.List<api.ApiModels.Product>)((api.ApiModels.QueryResponse) ((shopifyapi.QueryResult.QuerySuccess) response).response.data).getValue("productRecommendations");

			// A null or empty recommendation list is reported as onResult(false) without being
			// logged.
			if (mShopifyProducts != null && mShopifyProducts.size() > 0) {
			    java.util.ArrayList<api.ApiModels.Product> tempProducts = new java.util.ArrayList();
			    // products carrying the design tag are left out
			    for (api.ApiModels.Product product : mShopifyProducts) {
				// A product is kept if its tag text is empty or does not contain the design tag;
				// tag text "sale" is kept, and any text containing the design tag is dropped.
				if (android.text.TextUtils.isEmpty(((api.ApiModels.Product) product).getTagText()) || (!android.text.TextUtils.isEmpty(((api.ApiModels.Product) product).getTagText()) && !((api.ApiModels.Product) product).getTagText().contains("zakeke-design-tag"))) {
				    tempProducts.add(product);
				}
			    }
			    io.realm.RealmList<model.Product> products = new io.realm.RealmList();
			    for (api.ApiModels.Product product : tempProducts) {
				if (product != null) {
				    // Null products and products that ProductMapper cannot map are skipped, so the
				    // stored list can be shorter than the filtered list.
				    model.Product item = analytics.ProductMapper.toProduct((api.ApiModels.Product) product);
				    if (item != null) {
					products.add(item);
				    }
				}
			    }
			    ResultCallback cb = callback;
			    // A default Realm instance is held open for the duration of the store call and
			    // closed in finally, even if storeProducts throws.
			    Realm realm = Realm.getDefaultInstance();
			    try {
				// The caller hears about success only after storing, through ForwardingCallback2,
				// which passes success arguments on and strips failure arguments.
				analytics.BasketUtils.storeProducts(products, new ForwardingCallback2(cb));
			    } finally {
				realm.close();
			    }

			} else {
			    callback.onResult(false);
			}
		    }
		} else {
		    AuthErrorReporter.log(string, response, "Shopify", "getProductRecommendationsById", null);
		    callback.onResult(false);
		}
		return kotlin.Unit.INSTANCE;

	}
    }
}
