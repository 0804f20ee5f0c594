/*
 * Reads the answer to a customer address creation mutation and reports it to a ValueCallback2 as a
 * success flag plus an optional value. Three failure levels are checked in order: top-level errors
 * give the first error's message, and a non-empty customerUserErrors list gives the first user
 * error's message. Any exception while reading the payload gives a bare onOutcome(false). On
 * success the created Address is delivered and then recorded with the analytics tracker. A result
 * that is not a QuerySuccess is read as an ErrorResponse and its error message is passed on.
 */
package app.shopify;

public final class CustomerAddressCreateHandler implements kotlin.jvm.functions.Function1 {
    public final api.ApiModels.ApiRequest builder;
    public final ValueCallback2 callback;

    public CustomerAddressCreateHandler(api.ApiModels.ApiRequest builder, ValueCallback2 callback) {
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
                // Any error flag fails here, with no access-denied exception as in the product
                // handlers.
                if (((shopifyapi.QueryResult.QuerySuccess) query).response.hasErrors) {
                    AuthErrorReporter.log(r, query, "Shopify", "customerAddressCreate", null);
                    // Only the first error's message is reported; an empty errors list would throw
                    // and be handled by the catch below.
                    callback.onOutcome(false, ((shop.graphql.ErrorEntry) ((shopifyapi.QueryResult.QuerySuccess) query).response.errors.get(0)).message);
                } else if (!(((java.util.List)((api.ApiModels.CustomerData) ((shopifyapi.QueryResult.QuerySuccess) query).response.data).getCustomerFields().getValue("customerUserErrors")).isEmpty())) {
                    // Reached when the payload's customerUserErrors list has at least one entry;
                    // only the first entry's message reaches the callback.
                    AuthErrorReporter.log(r, query, "Shopify", "customerAddressCreate", null);
		    callback.onOutcome(false, ((api.ApiModels.UserError) ((java.util.List)((api.ApiModels.CustomerData) ((shopifyapi.QueryResult.QuerySuccess) query).response.data).getCustomerFields().getValue("customerUserErrors")).get(0)).getMessage());
                } else {
                    // The Address is read from the customerAddress field of the payload and cast
                    // without a null check.
                    callback.onOutcome(true, (api.ApiModels.Address) ((api.ApiModels.CustomerData) ((shopifyapi.QueryResult.QuerySuccess) query).response.data).getCustomerFields().getValue("customerAddress"));
                    // Tracking runs after the callback, so an exception from the tracker reaches
                    // the catch after the success outcome has already been delivered.
                    analytics.AnalyticsTracker.getInstance().trackAddressCreated((api.ApiModels.Address) ((api.ApiModels.CustomerData) ((shopifyapi.QueryResult.QuerySuccess) query).response.data).getCustomerFields().getValue("customerAddress"));
                }
            } catch (Exception ignored) {
                // Catches anything thrown while reading the payload, such as a null data object, a
                // missing field or a failed cast; no message is passed in this case.
                AuthErrorReporter.log(r, query, "Shopify", "customerAddressCreate", null);
                callback.onOutcome(false);
            }
        } else {
            AuthErrorReporter.log(r, query, "Shopify", "customerAddressCreate", null);
            // Every non-success result is assumed to be an ErrorResponse.
            callback.onOutcome(false, ((shopifyapi.QueryResult.ErrorResponse) query).error.getMessage());
        }
        return kotlin.Unit.INSTANCE;
    }
}
