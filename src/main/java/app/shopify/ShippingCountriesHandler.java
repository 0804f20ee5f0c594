/*
 * Turns the result of the shipping-countries query into a callback outcome. A response without
 * errors reports true with the shop object from the data. GraphQL errors or a non-success result
 * log the query under getShippingCountries and report false with the first message. An exception
 * while reading the response, such as from null data, logs and reports false with no arguments.
 */
package app.shopify;

import shop.graphql.ErrorEntry;
import api.ApiModels;
import shopifyapi.QueryResult;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ShippingCountriesHandler implements Function1 {
    public final ApiModels.ApiRequestBuilder query;
    public final ValueCallback2 callback;

    public ShippingCountriesHandler(ApiModels.ApiRequestBuilder apiRequestBuilder, ValueCallback2 valueCallback) {
        this.query = apiRequestBuilder;
        this.callback = valueCallback;
    }

    @Override
    public final Object invoke(Object obj) {
        ApiModels.ApiRequestBuilder apiRequestBuilder = this.query;
        ValueCallback2 valueCallback = this.callback;
        QueryResult queryResult = (QueryResult) obj;
        if (queryResult instanceof QueryResult.QuerySuccess) {
            try {
                if (((QueryResult.QuerySuccess) queryResult).response.hasErrors) {
                    ShopifyLogger.logQueryError(apiRequestBuilder, queryResult, "Shopify", "getShippingCountries", null);
                    valueCallback.onOutcome(false, ((ErrorEntry) ((QueryResult.QuerySuccess) queryResult).response.errors.get(0)).message);
                } else {
                    // Passes the shop object as returned, without reading any of its fields here.
                    valueCallback.onOutcome(true, (ApiModels.Shop) ((ApiModels.QueryResponse) ((QueryResult.QuerySuccess) queryResult).response.data).getField("shop"));
                }
            } catch (Exception e) {
                ShopifyLogger.logQueryError(apiRequestBuilder, queryResult, "Shopify", "getShippingCountries", null);
                valueCallback.onOutcome(false);
            }
        } else {
            ShopifyLogger.logQueryError(apiRequestBuilder, queryResult, "Shopify", "getShippingCountries", null);
            // Non-success results are cast to ErrorResponse to read the message.
            valueCallback.onOutcome(false, ((QueryResult.ErrorResponse) queryResult).error.getMessage());
        }
        return Unit.INSTANCE;
    }
}
