/*
 * Function callback for a checkout shipping-address mutation that checks the result and reports it
 * to a ValueCallback2. On success it copies the returned shipping line and address into the
 * application's checkout and passes back the checkout id. Failures report false with a message, in
 * this order: the first user error, then the first GraphQL error, then the transport error
 * message. An exception while reading the response reports false with no message. Every failure
 * path logs the mutation and the result under setShippingAddress.
 */
package app.shopify;

import com.belrito.BelritoApplication;

import api.ApiModels;
import shopifyapi.QueryResult;
import shop.graphql.ErrorEntry;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SetShippingAddressCallback implements Function1 {
    public final ApiModels.ApiRequest mutation;
    public final ValueCallback2 callback;

    public SetShippingAddressCallback(ApiModels.ApiRequest mutation, ValueCallback2 callback) {
        this.mutation = mutation;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object value) {
        ApiModels.ApiRequest requestBuilder = this.mutation;
        ValueCallback2 callback = this.callback;
        QueryResult result = (QueryResult) value;
        if (result instanceof QueryResult.QuerySuccess) {
            try {
                // User errors are checked first, with null guards on data and payload, so a
                // response holding both kinds of error reports the user-error message.
                if (((QueryResult.QuerySuccess) result).response.data != null && ((ApiModels.CustomerData) ((QueryResult.QuerySuccess) result).response.data).getShippingPayload() != null
                        && !((ApiModels.CustomerData) ((QueryResult.QuerySuccess) result).response.data).getShippingPayload().getUserErrors().isEmpty()) {
                    ShopifyLogger.logError(requestBuilder, result, "Shopify", "setShippingAddress", null);
                    callback.onOutcome(false, ((ApiModels.UserError) ((ApiModels.CustomerData) ((QueryResult.QuerySuccess) result).response.data).getShippingPayload().getUserErrors().get(0)).getMessage());
                } else {
                    if (((QueryResult.QuerySuccess) result).response.hasErrors) {
                        ShopifyLogger.logError(requestBuilder, result, "Shopify", "setShippingAddress", null);
                        callback.onOutcome(false, ((ErrorEntry) ((QueryResult.QuerySuccess) result).response.errors.get(0)).message);
                    } else if (!((ApiModels.CustomerData) ((QueryResult.QuerySuccess) result).response.data).getShippingPayload().getUserErrors().isEmpty()) {
                        ShopifyLogger.logError(requestBuilder, result, "Shopify", "setShippingAddress", null);
                        callback.onOutcome(false, ((ApiModels.UserError) ((ApiModels.CustomerData) ((QueryResult.QuerySuccess) result).response.data).getShippingPayload().getUserErrors().get(0)).getMessage());
                    } else {
                        ApiModels.ShippingAddressPayload data = ((ApiModels.CustomerData) ((QueryResult.QuerySuccess) result).response.data).getShippingPayload();

                        // The shipping line and address are copied only when present, so a null in
                        // the response leaves the checkout's earlier value in place.
                        if (data.getCheckout().getShippingLine() != null) {
                            BelritoApplication.instance.checkout.setShippingLine(data.getCheckout().getShippingLine());
                        }
                        if (data.getCheckout().getShippingAddress() != null) {
                            BelritoApplication.instance.checkout.setShippingAddress(data.getCheckout().getShippingAddress());
                        }
                        // On success the value passed back is the checkout id.
                        callback.onOutcome(true, data.getCheckout().getId());
                    }
                }
            } catch (Exception e) {
                // Any exception while reading the response ends here, including a
                // NullPointerException or an errors list too short for get(0).
                ShopifyLogger.logError(this.mutation, result, "Shopify", "setShippingAddress", null);
                callback.onOutcome(false);
            }
        } else {
            ShopifyLogger.logError(requestBuilder, result, "Shopify", "setShippingAddress", null);
            // This cast expects every non-success result to be an ErrorResponse; any other type
            // throws ClassCastException, which this try does not catch.
            callback.onOutcome(false, ((QueryResult.ErrorResponse) result).error.getMessage());
        }
        return Unit.INSTANCE;
    }
}
