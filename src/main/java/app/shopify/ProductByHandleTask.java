/*
 * Takes a product-by-handle query result through to the basket. The response's product field is
 * mapped with ProductMapper.mapProduct and handed to BasketUtils.addProductToBasket, whose result
 * reaches the caller through a ResultForwardCallback wrapping the given callback. Every other
 * outcome reports false directly, and all of them except a failed mapping are logged first.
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
 * Maps a product fetched by handle and adds it to the basket.
 */
public final class ProductByHandleTask implements Runnable {
    public final QueryResult response;
    public final ApiModels.ApiRequestBuilder context;
    public final BooleanFlagCallback callback;

    public ProductByHandleTask(QueryResult response, ApiModels.ApiRequestBuilder context, BooleanFlagCallback callback) {
        this.response = response;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        QueryResult resp = response;

        if (resp instanceof QueryResult.QuerySuccess) {
            QueryResult.QuerySuccess success = (QueryResult.QuerySuccess) resp;
            // Errors alone do not stop the flow. When SessionInitializer.isAccessDenied treats the
            // errors as an access denial, the data is still read for a product.
            if (success.response.hasErrors && !SessionInitializer.isAccessDenied(resp)) {
                ShopifyLogger.log(context, resp, "Shopify", "getShopifyProductByHandle", null);
                callback.onFlagged(false);
            } else {
                ApiModels.Product product = (ApiModels.Product) ((ApiModels.QueryResponse) success.response.data).getField("product");
                if (product != null) {
                    Product mappedProduct = ProductMapper.mapProduct(product);
                    if (mappedProduct != null) {
                        // Called for its side effect only; the instance is held open during
                        // the basket update and closed afterwards.
                        Realm realm = Realm.getDefaultInstance();
                        try {
                            BasketUtils.addProductToBasket(mappedProduct,
                                    new ResultForwardCallback(callback));
                        } finally {
                            realm.close();
                        }
                    } else {
                        // A product the mapper cannot convert reports false without a log entry.
                        callback.onFlagged(false);
                    }
                } else {
                    ShopifyLogger.log(context, resp, "Shopify", "getShopifyProductByHandle", null);
                    callback.onFlagged(false);
                }
            }
        } else {
            ShopifyLogger.log(context, resp, "Shopify", "getShopifyProductByHandle", null);
            callback.onFlagged(false);
        }
    }
}
