/*
 * Unwraps the node of a checkout status query for a ValueCallback2, logging the query through
 * ShopifyLogger whenever no node can be taken from the answer.
 */
package app.shopify;

import api.ApiModels;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import shopifyapi.QueryResult;

/** The answer to a checkout status query: true with the checkout (ready, completedAt, orderStatusUrl), false when it cannot be read. */
public final class CheckoutStatusHandler implements Function1 {
    public final ApiModels.ApiRequestBuilder query;
    public final ValueCallback2 callback;

    public CheckoutStatusHandler(ApiModels.ApiRequestBuilder query, ValueCallback2 callback) {
        this.query = query;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object obj) {
        QueryResult result = (QueryResult) obj;
        // Success needs all three: a QuerySuccess, no GraphQL errors and non-null data; a null
        // node then still falls through to failure.
        if (result instanceof QueryResult.QuerySuccess && !((QueryResult.QuerySuccess) result).response.hasErrors
                && ((QueryResult.QuerySuccess) result).response.data != null) {
            Object node = ((ApiModels.QueryResponse) ((QueryResult.QuerySuccess) result).response.data).getNode();
            if (node != null) {
                callback.onOutcome(true, node);
                return Unit.INSTANCE;
            }
        }
        ShopifyLogger.log(query, result, "Shopify", "checkoutStatus", null);
        // Every failure reports an empty string as the value, not null.
        callback.onOutcome(false, "");
        return Unit.INSTANCE;
    }
}
