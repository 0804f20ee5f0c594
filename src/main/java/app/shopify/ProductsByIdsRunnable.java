/*
 * Handles the response to one of several product-by-id fetches that share an AtomicInteger counter
 * and an expected total. A failed fetch increments the counter and calls completion with true once
 * the counter reaches the total. A successful fetch maps the returned nodes to product models and
 * saves them, handing the counting over to a CountingMainThreadCallback built from the same
 * counter, total and completion. Access-denied errors are treated like a success and parsed.
 */
package app.shopify;

import api.ApiModels.ApiRequestBuilder;
import api.ApiModels.Product;
import api.ApiModels.ProductEdge;
import api.ApiModels.QueryResponse;
import shopifyapi.QueryResult;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import analytics.BasketUtils;
import analytics.BooleanFlagCallback;
import analytics.ProductMapper;

/**
 * Stores the fetched products; a failed fetch only counts towards the total, and the completion
 * callback fires once all fetches are counted.
 */
public final class ProductsByIdsRunnable implements Runnable {
    public final QueryResult result;
    public final ApiRequestBuilder tracker;
    public final AtomicInteger counter;
    public final int total;
    public final BooleanFlagCallback completion;

    public ProductsByIdsRunnable(QueryResult result, ApiRequestBuilder tracker, AtomicInteger counter, int total, BooleanFlagCallback completion) {
        this.result = result;
        this.tracker = tracker;
        this.counter = counter;
        this.total = total;
        this.completion = completion;
    }

    @Override
    public final void run() {
        if (result instanceof QueryResult.QuerySuccess) {
            QueryResult.QuerySuccess success = (QueryResult.QuerySuccess) result;
            // Errors that SessionInitializer.isAccessDenied accepts skip this branch, so their
            // data is parsed and saved.
            if (success.response.hasErrors && !SessionInitializer.isAccessDenied(result)) {
                ShopifyLogger.logError(tracker, result, "Shopify", "getShopifyProductsByIds", null);
                counter.getAndIncrement();
                if (counter.get() == total) {
                    // Example: with a total of 3, the third counted fetch triggers completion. The
                    // flag is true even though this fetch failed, so it does not report success.
                    completion.onFlagged(true);
                }
            } else {
                ArrayList<model.Product> shopifyProductsList = new ArrayList<>();
                for (ProductEdge node : ((QueryResponse) success.response.data).getNodes()) {
                    // Null nodes, and products that the mapper returns as null, are left out of
                    // the saved list.
                    if (node != null) {
                        model.Product value = ProductMapper.mapProduct((Product) node);
                        if (value != null) {
                            shopifyProductsList.add(value);
                        }
                    }
                }

                Realm.getDefaultInstance().close();
                BasketUtils.saveProducts(shopifyProductsList, new CountingMainThreadCallback(counter, total, completion));
            }
        } else {
            ShopifyLogger.logError(tracker, result, "Shopify", "getShopifyProductsByIds", null);
            counter.getAndIncrement();
            if (counter.get() == total) {
                completion.onFlagged(true);
            }
        }
    }
}
