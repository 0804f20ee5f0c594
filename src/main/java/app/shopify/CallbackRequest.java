/*
 * Turns the answer to the customerAddressUpdate mutation into one call on the ValueCallback2. Each
 * failure (a failed request, GraphQL errors, non-empty customerUserErrors or an unreadable
 * payload) first logs the request and result through AuthErrorReporter, then reports false. Only
 * an answer that passes every check reports true with the address.
 */
package app.shopify;

/**
 * Handles the customerAddressUpdate mutation result (ShippingCheckoutTask): GraphQL errors, then
 * customerUserErrors, then the updated address; one outcome each, only the first message passed on.
 */
public final class CallbackRequest implements kotlin.jvm.functions.Function1 {
    public final api.ApiModels.ApiRequest request;
    public final ValueCallback2 callback;

    public CallbackRequest(api.ApiModels.ApiRequest request, ValueCallback2 callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object p1) {
        shopifyapi.QueryResult result = (shopifyapi.QueryResult) p1;
        if (!(result instanceof shopifyapi.QueryResult.QuerySuccess)) {
            AuthErrorReporter.log(request, result, "Shopify", "customerAddressUpdate", null);
            // Any result that is not a QuerySuccess is cast to ErrorResponse, and its exception's
            // message becomes the failure text.
            callback.onOutcome(false, ((shopifyapi.QueryResult.ErrorResponse) result).error.getMessage());
            return kotlin.Unit.INSTANCE;
        }
        shopifyapi.QueryResult.QuerySuccess success = (shopifyapi.QueryResult.QuerySuccess) result;
        // Reading the payload is inside the try, so a missing or mis-shaped field (a failed cast
        // or a null) is reported as a failure with no message instead of being thrown to the
        // caller.
        try {
            if (success.response.hasErrors) {
                AuthErrorReporter.log(request, result, "Shopify", "customerAddressUpdate", null);
                callback.onOutcome(false, ((shop.graphql.ErrorEntry) success.response.errors.get(0)).message);
                return kotlin.Unit.INSTANCE;
            }
            api.ApiModels.Model payload = ((api.ApiModels.CustomerData) success.response.data).getCustomerFields();
            java.util.List<?> errors = (java.util.List<?>) payload.getValue("customerUserErrors");
            if (!errors.isEmpty()) {
                AuthErrorReporter.log(request, result, "Shopify", "customerAddressUpdate", null);
                callback.onOutcome(false, ((api.ApiModels.UserError) errors.get(0)).getMessage());
                return kotlin.Unit.INSTANCE;
            }
        } catch (Exception e) {
            AuthErrorReporter.log(request, result, "Shopify", "customerAddressUpdate", null);
            callback.onOutcome(false);
            return kotlin.Unit.INSTANCE;
        }
        // Reached only when both error checks pass; the payload is read again here, outside the
        // try, and its customerAddress is cast to Address.
        callback.onOutcome(true, (api.ApiModels.Address) ((api.ApiModels.CustomerData) success.response.data).getCustomerFields().getValue("customerAddress"));
        return kotlin.Unit.INSTANCE;
    }
}
