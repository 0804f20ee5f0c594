/*
 * Checks requested basket quantities against the variant stock returned by a nodes query. Each
 * non-null node with a known quantity is checked. A variant for sale is compared with its
 * requested amount, unless its product in the local Realm has stock checking disabled. A variant
 * not for sale is recorded with 0 if it is in the basket. Results go into a map of variant id to
 * available quantity. The callback gets true with that map, true alone when nothing is recorded,
 * or false after an error report when the result failed or had no nodes.
 */
package app.shopify;

import io.realm.Realm;

import com.belrito.BelritoApplication;

import shop.graphql.FieldEditor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import analytics.BasketUtils;

public final class VariantStockChecker implements Runnable {
    public final shopifyapi.QueryResult result;
    /**
     * Requested quantity per variant id, looked up with the id string as key.
     */
    public final LinkedHashMap quantities;
    public final ResultCallback callback;
    public final api.ApiModels.ApiRequestBuilder client;

    public VariantStockChecker(shopifyapi.QueryResult queryResult, LinkedHashMap linkedHashMap, ResultCallback resultCallback, api.ApiModels.ApiRequestBuilder apiRequestBuilder) {
        this.result = queryResult;
        this.quantities = linkedHashMap;
        this.callback = resultCallback;
        this.client = apiRequestBuilder;
    }

    @Override
    public final void run() {
        shopifyapi.QueryResult queryResult = this.result;
        LinkedHashMap linkedHashMap = this.quantities;
        ResultCallback resultCallback = this.callback;
        api.ApiModels.ApiRequestBuilder apiRequestBuilder = this.client;
        if (queryResult instanceof shopifyapi.QueryResult.QuerySuccess) {
            shopifyapi.QueryResult.QuerySuccess querySuccess = (shopifyapi.QueryResult.QuerySuccess) queryResult;
            FieldEditor queryResponse = querySuccess.response.data;
            // Null data, null nodes and an empty node list all count as failure.
            if (queryResponse != null && ((api.ApiModels.QueryResponse) queryResponse).getNodes() != null && ((api.ApiModels.QueryResponse) querySuccess.response.data).getNodes().size() > 0) {
                List<api.ApiModels.ProductEdge> nodes = ((api.ApiModels.QueryResponse) querySuccess.response.data).getNodes();
                HashMap outOfStock = new HashMap();

                Iterator<api.ApiModels.ProductEdge> it = nodes.iterator();
                while (it.hasNext()) {
                    api.ApiModels.ProductEdge node = it.next();
                    if (node != null) {
                        api.ApiModels.VariantData variant = (api.ApiModels.VariantData) node;
                        // A node with no quantity is skipped entirely, including the not-for-sale
                        // basket check below.
                        if (variant.getQuantityAvailable() == null) {
                            continue;
                        }
                        if (variant.isAvailableForSale() != null && variant.isAvailableForSale()) {
                            String variantId = node.getId().value;
                            // Stays false when the variant or product lookup throws, because the
                            // exception is swallowed and the stock comparison still applies.
                            boolean stockCheckDisabled = false;
                            // try-with-resources closes the Realm after the lookup, also when it
                            // throws.
                            try (Realm realm = Realm.getDefaultInstance()) {
                                stockCheckDisabled = BasketUtils.findProduct(realm, BasketUtils.findVariant(realm, variantId).getProductId()).isStockCheckDisabled();
                            } catch (Exception unused) {
                            }
                            // Only an available quantity of at least 1 is compared, and every such
                            // for-sale variant's id must be a key in quantities. With 5 requested
                            // and 3 available, 3 is recorded. With 2 requested and 3 available,
                            // nothing is. With 0 available, nothing is recorded on this path.
                            if (!stockCheckDisabled && (variant.getQuantityAvailable() == null || variant.getQuantityAvailable().intValue() >= 1)
                                    && ((Integer) linkedHashMap.get(variant.getId().value)).intValue() > variant.getQuantityAvailable().intValue()) {
                                outOfStock.put(variant.getId().value, variant.getQuantityAvailable().intValue() < 0 ? 0 : variant.getQuantityAvailable().intValue());
                            }
                            // For-sale variants never reach the basket check below.
                            continue;
                        }
                        // A variant not for sale but present in the basket is recorded with 0,
                        // whatever amount was requested.
                        if (BelritoApplication.instance.getBasketItems().get(node.getId().value) != null) {
                            outOfStock.put(variant.getId().value, 0);
                        }
                    }
                }

                // The map is passed only when it has entries, so the caller can tell that stock is
                // short from whether any extra value is present.
                if (outOfStock.size() > 0) {
                    resultCallback.onResult(true, outOfStock);
                } else {
                    resultCallback.onResult(true);
                }
            } else {
                AuthErrorReporter.reportError(apiRequestBuilder, queryResult, "Shopify", "getProductVariantsByIds", null);
                resultCallback.onResult(false);
            }
        } else {
            AuthErrorReporter.reportError(apiRequestBuilder, queryResult, "Shopify", "getProductVariantsByIds", null);
            resultCallback.onResult(false);
        }
    }
}
