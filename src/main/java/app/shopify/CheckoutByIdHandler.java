/*
 * Handles the response of the checkout-by-id query. A response with data and a node stores that
 * node as the application's current cart and reports true. Each of the three failure cases logs
 * the query under getCheckoutById, clears the stored checkout and reports false: an error result,
 * a response flagged with errors, or no data or node.
 */
package app.shopify;

import com.belrito.BelritoApplication;

import api.ApiModels;
import shopifyapi.QueryResult;
import api.ResponseData;
import analytics.AppUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CheckoutByIdHandler implements Function1 {
    public final ApiModels.ApiRequestBuilder query;
    public final ValueCallback2 callback;

    public CheckoutByIdHandler(ApiModels.ApiRequestBuilder apiRequestBuilder, ValueCallback2 valueCallback) {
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
            // Errors in the response win even if data was also returned.
            if (querySuccess.response.hasErrors) {
                ShopifyLogger.logQueryError(apiRequestBuilder, queryResult, "Shopify", "getCheckoutById", null);
                AppUtils.clearCheckout();
                valueCallback.onOutcome(false);
                return Unit.INSTANCE;
            }
            ResponseData responseData = querySuccess.response;
            // Either missing data or a null node counts as failure. The node is cast to a cart
            // only after this check.
            if (responseData.data == null || ((ApiModels.QueryResponse) responseData.data).getNode() == null) {
                ShopifyLogger.logQueryError(apiRequestBuilder, queryResult, "Shopify", "getCheckoutById", null);
                AppUtils.clearCheckout();
                valueCallback.onOutcome(false);
                return Unit.INSTANCE;
            }
            BelritoApplication.instance.setCheckout((ApiModels.Cart) ((ApiModels.QueryResponse) querySuccess.response.data).getNode());
            valueCallback.onOutcome(true);
            return Unit.INSTANCE;
        }
        // Any result that is not a QuerySuccess lands here.
        ShopifyLogger.logQueryError(apiRequestBuilder, queryResult, "Shopify", "getCheckoutById", null);
        AppUtils.clearCheckout();
        valueCallback.onOutcome(false);
        return Unit.INSTANCE;
    }
}
