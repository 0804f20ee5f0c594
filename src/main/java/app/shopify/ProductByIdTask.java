/*
 * Follows the same flow as the by-handle task, for a query by id. The product comes from the
 * response payload instead of a named field. It is mapped with ProductMapper.mapProduct and added
 * through BasketUtils.addProductToBasket, and a ListenerForwardCallback around the caller's
 * callback forwards the outcome. Failures report false directly. Response errors, a missing
 * product and a non-success result are logged; a failed mapping is not.
 */
package app.shopify;

import io.realm.Realm;

import model.Product;
import analytics.BasketUtils;
import analytics.BooleanFlagCallback;
import analytics.ProductMapper;
import api.ApiModels;
import shopifyapi.QueryResult;

/**
 * Maps a product fetched by id and adds it to the basket.
 */
public final class ProductByIdTask implements Runnable {
    public final QueryResult response;
    public final ApiModels.ApiRequestBuilder context;
    public final BooleanFlagCallback callback;

    public ProductByIdTask(QueryResult response, ApiModels.ApiRequestBuilder context, BooleanFlagCallback callback) {
        this.response = response;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        QueryResult resp = response;

        if (resp instanceof QueryResult.QuerySuccess) {
            QueryResult.QuerySuccess success = (QueryResult.QuerySuccess) resp;
            // A response with errors still goes on to read the payload when isAccessDenied returns
            // true for it.
            if (success.response.hasErrors && !SessionInitializer.isAccessDenied(resp)) {
                ShopifyLogger.log(context, resp, "Shopify", "getShopifyProductById", null);
                callback.onFlagged(false);
            } else {
                ApiModels.Product product = (ApiModels.Product) ((ApiModels.QueryResponse) success.response.data).getPayload();
                if (product != null) {
                    Product mappedProduct = ProductMapper.mapProduct(product);
                    if (mappedProduct != null) {
                        // Opened only for its side effect around the basket update,
                        // then closed.
                        try (Realm realm = Realm.getDefaultInstance()) {
                            BasketUtils.addProductToBasket(mappedProduct,
                                    new ListenerForwardCallback(callback));
                        }
                    } else {
                        callback.onFlagged(false);
                    }
                } else {
                    ShopifyLogger.log(context, resp, "Shopify", "getShopifyProductById", null);
                    callback.onFlagged(false);
                }
            }
        } else {
            ShopifyLogger.log(context, resp, "Shopify", "getShopifyProductById", null);
            callback.onFlagged(false);
        }
    }
}
