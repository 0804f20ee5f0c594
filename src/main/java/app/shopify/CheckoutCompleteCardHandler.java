/*
 * Turns the result of the complete-checkout-with-credit-card mutation into a callback outcome
 * carrying either an error message or the payment payload. Failures are checked in a fixed order:
 * error result, then GraphQL errors, then checkout user errors. Each logs the mutation, rebuilt by
 * CheckoutTask.mutationQuery from the stored id and mutation, and reports false with the first
 * message found. Only a response passing all three checks reports true with the payment field.
 */
package app.shopify;

import java.util.List;

import shop.graphql.EntityId;
import shop.graphql.ErrorEntry;
import api.ApiModels;
import shopifyapi.QueryResult;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CheckoutCompleteCardHandler implements Function1 {
    /**
     * Id passed with the mutation to CheckoutTask.mutationQuery whenever a failure is logged.
     */
    public final EntityId client;
    public final ApiModels.CheckoutCompleteMutation mutation;
    public final ValueCallback2 callback;

    public CheckoutCompleteCardHandler(EntityId client, ApiModels.CheckoutCompleteMutation mutation, ValueCallback2 callback) {
        this.client = client;
        this.mutation = mutation;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj) {
        EntityId entityId = this.client;
        ApiModels.CheckoutCompleteMutation checkoutCompleteMutation = this.mutation;
        ValueCallback2 valueCallback = this.callback;
        QueryResult queryResult = (QueryResult) obj;
        if (queryResult instanceof QueryResult.QuerySuccess) {
            QueryResult.QuerySuccess querySuccess = (QueryResult.QuerySuccess) obj;
            if (querySuccess.response.hasErrors) {
                ShopifyLogger.logQueryError(CheckoutTask.mutationQuery(entityId, checkoutCompleteMutation), queryResult, "Shopify", "checkOutCompleteWithCreditCard", null);
                // Only the first GraphQL error's message is passed on. The errors list must be
                // non-empty whenever hasErrors is set, or get(0) throws.
                valueCallback.onOutcome(false, ((ErrorEntry) querySuccess.response.errors.get(0)).message);
                return Unit.INSTANCE;
            } else if (!((List) ((ApiModels.CustomerData) querySuccess.response.data).getPayload().getField("checkoutUserErrors")).isEmpty()) {
                ShopifyLogger.logQueryError(CheckoutTask.mutationQuery(entityId, checkoutCompleteMutation), queryResult, "Shopify", "checkOutCompleteWithCreditCard", null);
                valueCallback.onOutcome(false, ((ApiModels.CheckoutUserError) ((List) ((ApiModels.CustomerData) querySuccess.response.data).getPayload().getField("checkoutUserErrors")).get(0)).getMessage());
                return Unit.INSTANCE;
            } else {
                valueCallback.onOutcome(true, (ApiModels.CheckoutPayload) ((ApiModels.CustomerData) querySuccess.response.data).getPayload().getField("payment"));
                return Unit.INSTANCE;
            }
        } else {
            ShopifyLogger.logQueryError(CheckoutTask.mutationQuery(entityId, checkoutCompleteMutation), queryResult, "Shopify", "checkOutCompleteWithCreditCard", null);
            // Non-success results are cast to ErrorResponse, and its error message is forwarded.
            valueCallback.onOutcome(false, ((QueryResult.ErrorResponse) queryResult).error.getMessage());
            return Unit.INSTANCE;
        }
    }
}
