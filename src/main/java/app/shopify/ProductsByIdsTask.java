/*
 * Maps every product edge of a products-by-ids result and adds the mapped products to the basket
 * in a single BasketUtils.addProductsToBasket call. A MainThreadListenerCallback around the
 * caller's callback forwards the outcome. Response errors that isAccessDenied does not treat as an
 * access denial, and any non-success result, are logged and report false instead.
 */
package app.shopify;

import io.realm.Realm;

import java.util.ArrayList;

import model.Product;
import analytics.BasketUtils;
import analytics.BooleanFlagCallback;
import analytics.ProductMapper;
import api.ApiModels;
import shopifyapi.QueryResult;

/**
 * Maps all fetched products that can be mapped and adds them to the basket.
 */
public final class ProductsByIdsTask implements Runnable {
    public final QueryResult response;
    public final ApiModels.ApiRequestBuilder context;
    public final BooleanFlagCallback callback;

    public ProductsByIdsTask(QueryResult response, ApiModels.ApiRequestBuilder context, BooleanFlagCallback callback) {
        this.response = response;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        QueryResult resp = response;

        if (resp instanceof QueryResult.QuerySuccess) {
            QueryResult.QuerySuccess success = (QueryResult.QuerySuccess) resp;
            if (success.response.hasErrors && !SessionInitializer.isAccessDenied(resp)) {
                ShopifyLogger.log(context, resp, "Shopify", "getShopifyProductsByIds", null);
                callback.onFlagged(false);
            } else {
                ArrayList<Product> results = new ArrayList<>();
                // Null edges and products the mapper returns null for are skipped. Example: three
                // edges, one null and one unmappable, yield a one-item list. If none map, an empty
                // list is still passed to the basket.
                for (ApiModels.ProductEdge edge : ((ApiModels.QueryResponse) success.response.data).getEdges()) {
                    if (edge != null) {
                        Product mappedProduct = ProductMapper.mapProduct((ApiModels.Product) edge);
                        if (mappedProduct != null) {
                            results.add(mappedProduct);
                        }
                    }
                }
                // Closed at once; called only for its side effect.
                Realm.getDefaultInstance().close();
                BasketUtils.addProductsToBasket(results, new MainThreadListenerCallback(callback));
            }
        } else {
            ShopifyLogger.log(context, resp, "Shopify", "getShopifyProductsByIds", null);
            callback.onFlagged(false);
        }
    }
}
