/*
 * Reads the answer to a remove-address mutation and reports it to a ValueCallback2. Top-level
 * errors give onOutcome(false) with the first error's message, and a non-empty customerUserErrors
 * list gives the first user error's message. A clean answer gives onOutcome(true) with the deleted
 * address id as a String. An exception while reading the payload gives a bare onOutcome(false). A
 * result that is not a QuerySuccess is read as an ErrorResponse and its error message is passed
 * on.
 */
package app.shopify;

public final class RemoveAddressCallback implements kotlin.jvm.functions.Function1 {
    public final api.ApiModels.ApiRequest builder;
    public final ValueCallback2 callback;

    public RemoveAddressCallback(api.ApiModels.ApiRequest builder, ValueCallback2 callback) {
        this.builder = builder;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object p1) {
        api.ApiModels.ApiRequest r = this.builder;
        ValueCallback2 callback = this.callback;
        shopifyapi.QueryResult query = (shopifyapi.QueryResult) p1;
        if (query instanceof shopifyapi.QueryResult.QuerySuccess) {
            try {
                // Any error flag counts as a failure; no access-denied check is made.
                if (((shopifyapi.QueryResult.QuerySuccess) query).response.hasErrors) {
                    AuthErrorReporter.log(r, query, "Shopify", "removeAddress", null);
                    // Only the first error is reported; an empty list throws and is handled by the
                    // catch.
                    callback.onOutcome(false, ((shop.graphql.ErrorEntry) ((shopifyapi.QueryResult.QuerySuccess) query).response.errors.get(0)).message);
                } else if (!((java.util.List)((api.ApiModels.CustomerData) ((shopifyapi.QueryResult.QuerySuccess) query).response.data).getFields().getValue("customerUserErrors")).isEmpty()) {
                    // The payload here is read through getFields, and any user error in the list
                    // fails the removal.
                    AuthErrorReporter.log(r, query, "Shopify", "removeAddress", null);
                    callback.onOutcome(false, ((api.ApiModels.UserError) ((java.util.List)((api.ApiModels.CustomerData) ((shopifyapi.QueryResult.QuerySuccess) query).response.data).getFields().getValue("customerUserErrors")).get(0)).getMessage());
                } else {
                    // Success carries the deletedCustomerAddressId value cast to String; no
                    // analytics call is made on this path.
                    callback.onOutcome(true, (String) ((api.ApiModels.CustomerData) ((shopifyapi.QueryResult.QuerySuccess) query).response.data).getFields().getValue("deletedCustomerAddressId"));
                }
            } catch (Exception ignored) {
                // Covers a null payload, a missing field or a failed cast while reading; no
                // message goes to the callback.
                AuthErrorReporter.log(r, query, "Shopify", "removeAddress", null);
                callback.onOutcome(false);
            }
        } else {
            AuthErrorReporter.log(r, query, "Shopify", "removeAddress", null);
            // Non-success results are assumed to be ErrorResponse instances.
            callback.onOutcome(false, ((shopifyapi.QueryResult.ErrorResponse) query).error.getMessage());
        }
        return kotlin.Unit.INSTANCE;
    }
}
