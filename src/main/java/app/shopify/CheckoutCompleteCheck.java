/*
 * Answers whether a checkout is complete from the response of a checkout node query, reporting a
 * single boolean. Error results and responses flagged with errors are logged under
 * isCheckoutComplete and report false. A missing node also reports false but is not logged. A node
 * reports true only when it carries a non-empty orderStatusUrl.
 */
package app.shopify;

import android.text.TextUtils;

import api.ApiModels;
import shopifyapi.QueryResult;
import api.ResponseData;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CheckoutCompleteCheck implements Function1 {
    public final ApiModels.ApiRequestBuilder query;
    public final ValueCallback2 callback;

    public CheckoutCompleteCheck(ApiModels.ApiRequestBuilder apiRequestBuilder, ValueCallback2 valueCallback) {
        this.query = apiRequestBuilder;
        this.callback = valueCallback;
    }

    @Override
    public final Object invoke(Object obj) {
        ApiModels.ApiRequestBuilder apiRequestBuilder = this.query;
        ValueCallback2 valueCallback = this.callback;
        QueryResult queryResult = (QueryResult) obj;
        if (queryResult instanceof QueryResult.QuerySuccess) {
            QueryResult.QuerySuccess querySuccess = (QueryResult.QuerySuccess) obj;
            ResponseData responseData = querySuccess.response;
            if (responseData.hasErrors) {
                ShopifyLogger.logQueryError(apiRequestBuilder, queryResult, "Shopify", "isCheckoutComplete", null);
                valueCallback.onOutcome(false);
                return Unit.INSTANCE;
            }
            // Absent data or node is treated as incomplete rather than as an error, so nothing is
            // logged here.
            if (responseData.data == null || ((ApiModels.QueryResponse) responseData.data).getNode() == null) {
                valueCallback.onOutcome(false);
            } else {
                ApiModels.Cart cart = (ApiModels.Cart) ((ApiModels.QueryResponse) querySuccess.response.data).getNode();
                // a checkout counts as complete once it has an order status URL
                if (cart == null || TextUtils.isEmpty((String) cart.getField("orderStatusUrl"))) {
                    valueCallback.onOutcome(false);
                } else {
                    valueCallback.onOutcome(true);
                }
            }
        } else {
            ShopifyLogger.logQueryError(apiRequestBuilder, queryResult, "Shopify", "isCheckoutComplete", null);
            valueCallback.onOutcome(false);
        }
        // Every branch above has already called the callback exactly once before this return.
        return Unit.INSTANCE;
    }
}
