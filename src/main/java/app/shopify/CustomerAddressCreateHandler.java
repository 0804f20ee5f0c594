package app.shopify;

/**
 * Handles the customerAddressCreate mutation result and reports one outcome for each response.
 */
public final class CustomerAddressCreateHandler implements kotlin.jvm.functions.Function1 {
    public final shop.api.ApiModels.ApiRequest builder;
    public final ValueCallback2 callback;

    public CustomerAddressCreateHandler(shop.api.ApiModels.ApiRequest builder, ValueCallback2 callback) {
        this.builder = builder;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object p1) {
        shop.api.ApiModels.ApiRequest r = this.builder;
        ValueCallback2 callback = this.callback;
        shop.api.QueryResult query = (shop.api.QueryResult) p1;
        if (query instanceof shop.api.QueryResult.QuerySuccess) {
            try {
                // Same order as the other handlers: GraphQL errors, then customerUserErrors, then
                // the created address. Only the first message is passed on.
                if (((shop.api.QueryResult.QuerySuccess) query).result.hasErrors) {
                    AuthErrorReporter.log(r, query, "Shopify", "customerAddressCreate", null);
                    callback.onOutcome(false, ((shop.graphql.ErrorEntry) ((shop.api.QueryResult.QuerySuccess) query).result.errors.get(0)).message);
                } else if (!(((java.util.List)((shop.api.ApiModels.CustomerData) ((shop.api.QueryResult.QuerySuccess) query).result.data).getCustomerFields().getValue("customerUserErrors")).isEmpty())) {
                    AuthErrorReporter.log(r, query, "Shopify", "customerAddressCreate", null);
		    callback.onOutcome(false, ((shop.api.ApiModels.UserError) ((java.util.List)((shop.api.ApiModels.CustomerData) ((shop.api.QueryResult.QuerySuccess) query).result.data).getCustomerFields().getValue("customerUserErrors")).get(0)).getMessage());
                } else {
                    // The callback runs before tracking. If tracking throws, the catch block
                    // reports a second outcome, a failure.
                    callback.onOutcome(true, (shop.api.ApiModels.Address) ((shop.api.ApiModels.CustomerData) ((shop.api.QueryResult.QuerySuccess) query).result.data).getCustomerFields().getValue("customerAddress"));
                    analytics.AnalyticsTracker.getInstance().trackAddressCreated((shop.api.ApiModels.Address) ((shop.api.ApiModels.CustomerData) ((shop.api.QueryResult.QuerySuccess) query).result.data).getCustomerFields().getValue("customerAddress"));
                }
            } catch (Exception ignored) {
                AuthErrorReporter.log(r, query, "Shopify", "customerAddressCreate", null);
                callback.onOutcome(false);
            }
        } else {
            // Any result that is not a QuerySuccess is read as an ErrorResponse.
            AuthErrorReporter.log(r, query, "Shopify", "customerAddressCreate", null);
            callback.onOutcome(false, ((shop.api.QueryResult.ErrorResponse) query).error.getMessage());
        }
        return kotlin.Unit.INSTANCE;
    }
}
