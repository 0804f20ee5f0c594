/*
 * Turns the result of a payment-completion query into an outcome for a ValueCallback2. It succeeds
 * only when the response has no errors and the payload's errorMessage field is null or empty.
 * Every failing path logs against a node query rebuilt from the checkout id by
 * CheckoutGraphQlService.buildNodeQuery. It passes the message it has: the first GraphQL error,
 * the payload's errorMessage, or the transport error's message.
 */
package app.shopify;

import android.text.TextUtils;

import shop.graphql.ErrorEntry;
import shop.graphql.EntityId;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import api.ApiModels;
import shopifyapi.QueryResult;

/**
 * Payment completion callback — processes submission result and extracts checkout error message
 */
public final class CompleteOrderPaymentCallback implements Function1 {
    public final EntityId checkout;
    public final ValueCallback2 callback;

    public CompleteOrderPaymentCallback(EntityId checkout, ValueCallback2 callback) {
        this.checkout = checkout;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object o) {
        QueryResult response = (QueryResult) o;
        if (response instanceof QueryResult.QuerySuccess) {
            try {
                if (((QueryResult.QuerySuccess) response).response.hasErrors) {
                    ShopifyLogger.log(CheckoutGraphQlService.buildNodeQuery(checkout), response, "Shopify", "completeOrderPayment", null);
                    // Only the first error's message is passed on. An empty errors list throws
                    // here and ends in the catch, which reports false with no message.
                    callback.onOutcome(false, ((ErrorEntry) ((QueryResult.QuerySuccess) response).response.errors.get(0)).message);
                } else if (TextUtils.isEmpty((String) ((ApiModels.CheckoutPayload) ((ApiModels.QueryResponse) ((QueryResult.QuerySuccess) response).response.data).getPayload()).getField("errorMessage"))) {
                    callback.onOutcome(true);
                } else {
                    ShopifyLogger.log(CheckoutGraphQlService.buildNodeQuery(checkout), response, "Shopify", "completeOrderPayment", null);
                    callback.onOutcome(false, (String) ((ApiModels.CheckoutPayload) ((ApiModels.QueryResponse) ((QueryResult.QuerySuccess) response).response.data).getPayload()).getField("errorMessage"));
                }
            } catch (Exception e) {
                ShopifyLogger.log(CheckoutGraphQlService.buildNodeQuery(checkout), response, "Shopify", "completeOrderPayment", null);
                // This branch covers failed casts and missing fields alike, and it has no message
                // to pass.
                callback.onOutcome(false);
            }
        } else {
            ShopifyLogger.log(CheckoutGraphQlService.buildNodeQuery(checkout), response, "Shopify", "completeOrderPayment", null);
            callback.onOutcome(false, ((QueryResult.ErrorResponse) response).error.getMessage());
        }
        return Unit.INSTANCE;
    }
}
