/*
 * Resolves a customer's address from the default-address query result and reports it through the
 * callback. The stored default address is used first, then the first saved address. With neither,
 * the failure is logged and the callback gets false with one null argument. Error results and
 * GraphQL errors report false with a message. Any exception while reading the response reports
 * false with no arguments.
 */
package app.shopify;

import shop.graphql.ErrorEntry;
import api.ApiModels;
import shopifyapi.QueryResult;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DefaultAddressHandler implements Function1 {
    public final ApiModels.ApiRequestBuilder query;
    public final ValueCallback2 callback;

    public DefaultAddressHandler(ApiModels.ApiRequestBuilder apiRequestBuilder, ValueCallback2 valueCallback) {
        this.query = apiRequestBuilder;
        this.callback = valueCallback;
    }

    @Override
    public final Object invoke(Object obj) {
        ApiModels.ApiRequestBuilder apiRequestBuilder = this.query;
        ValueCallback2 valueCallback = this.callback;
        QueryResult queryResult = (QueryResult) obj;
        if (queryResult instanceof QueryResult.QuerySuccess) {
            // The try covers the chain of casts and getters below, so a null data or customer ends
            // in the catch instead of escaping.
            try {
                if (((QueryResult.QuerySuccess) queryResult).response.hasErrors) {
                    ShopifyLogger.logQueryError(apiRequestBuilder, queryResult, "Shopify", "getCustomerDefaultAddress", null);
                    // Only the first error's message is forwarded.
                    valueCallback.onOutcome(false, ((ErrorEntry) ((QueryResult.QuerySuccess) queryResult).response.errors.get(0)).message);
                } else {
                    ApiModels.Address address = (ApiModels.Address) ((ApiModels.QueryResponse) ((QueryResult.QuerySuccess) queryResult).response.data).getCustomer().getField("defaultAddress");
                    if (address != null) {
                        valueCallback.onOutcome(true, address);
                    } else {
                        // without a default address, fall back to the first saved address
                        ApiModels.AddressConnection addressConnection = (ApiModels.AddressConnection) ((ApiModels.QueryResponse) ((QueryResult.QuerySuccess) queryResult).response.data).getCustomer().getField("addresses");
                        if (addressConnection != null && !addressConnection.getEdges().isEmpty()) {
                            valueCallback.onOutcome(true, (ApiModels.Address) ((ApiModels.AddressEdge) addressConnection.getEdges().get(0)).getField("node"));
                        } else {
                            ShopifyLogger.logQueryError(apiRequestBuilder, queryResult, "Shopify", "getCustomerDefaultAddress", null);
                            // Passing new Object[]{null} gives the varargs callback exactly one
                            // argument, which is null, rather than a null array or no arguments.
                            valueCallback.onOutcome(false, new Object[]{null});
                        }
                    }
                }
            } catch (Exception e) {
                ShopifyLogger.logQueryError(apiRequestBuilder, queryResult, "Shopify", "getCustomerDefaultAddress", null);
                valueCallback.onOutcome(false);
            }
        } else {
            ShopifyLogger.logQueryError(apiRequestBuilder, queryResult, "Shopify", "getCustomerDefaultAddress", null);
            // Non-success results are cast to ErrorResponse to read the message.
            valueCallback.onOutcome(false, ((QueryResult.ErrorResponse) queryResult).error.getMessage());
        }
        return Unit.INSTANCE;
    }
}
