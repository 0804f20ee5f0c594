/*
 * Function callback for a shipping-address update mutation that reports to a ValueCallback2. On
 * success it applies the returned shipping line and address to the application's cart and passes
 * back the checkout id. Unlike SetShippingAddressCallback, GraphQL errors are checked first, and
 * within them the first user-error message is preferred over the first GraphQL error message. An
 * exception while reading the response reports false with no message, and every failure path logs
 * under updateShippingAddress.
 */
package app.shopify;

import com.belrito.BelritoApplication;

import api.ApiModels;
import shopifyapi.QueryResult;
import shop.graphql.ErrorEntry;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class UpdateShippingAddressCallback implements Function1 {
    public final ApiModels.ApiRequest mutation;
    public final ValueCallback2 callback;

    public UpdateShippingAddressCallback(ApiModels.ApiRequest mutation, ValueCallback2 callback) {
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
                if (((QueryResult.QuerySuccess) result).response.hasErrors) {
                    ShopifyLogger.logError(requestBuilder, result, "Shopify", "updateShippingAddress", null);
                    // The null guards let an error response without data or payload fall through
                    // to the GraphQL error message instead of throwing.
                    if (((QueryResult.QuerySuccess) result).response.data != null && ((ApiModels.CustomerData) ((QueryResult.QuerySuccess) result).response.data).getShippingPayload() != null
                            && !((ApiModels.CustomerData) ((QueryResult.QuerySuccess) result).response.data).getShippingPayload().getUserErrors().isEmpty()) {
                        callback.onOutcome(false, ((ApiModels.UserError) ((ApiModels.CustomerData) ((QueryResult.QuerySuccess) result).response.data).getShippingPayload().getUserErrors().get(0)).getMessage());
                    } else {
                        // An errors flag with an empty errors list would make get(0) throw, and
                        // the catch would then report false with no message.
                        callback.onOutcome(false, ((ErrorEntry) ((QueryResult.QuerySuccess) result).response.errors.get(0)).message);
                    }
                } else if (!((ApiModels.CustomerData) ((QueryResult.QuerySuccess) result).response.data).getShippingPayload().getUserErrors().isEmpty()) {
                    // Without GraphQL errors, the first user-error message is reported; a null
                    // data or payload makes the check above throw, and the catch handles it.
                    ShopifyLogger.logError(requestBuilder, result, "Shopify", "updateShippingAddress", null);
                    callback.onOutcome(false, ((ApiModels.UserError) ((ApiModels.CustomerData) ((QueryResult.QuerySuccess) result).response.data).getShippingPayload().getUserErrors().get(0)).getMessage());
                } else {
                    ApiModels.ShippingAddressPayload data = ((ApiModels.CustomerData) ((QueryResult.QuerySuccess) result).response.data).getShippingPayload();
                    // These values go to the cart, not to the checkout that
                    // SetShippingAddressCallback updates; fields missing from the response leave
                    // the cart's values unchanged.
                    if (data.getCheckout().getShippingLine() != null) {
                        BelritoApplication.instance.cart.setShippingLine(data.getCheckout().getShippingLine());
                    }
                    if (data.getCheckout().getShippingAddress() != null) {
                        BelritoApplication.instance.cart.setShippingAddress(data.getCheckout().getShippingAddress());
                    }
                    // On success the value passed back is the checkout id.
                    callback.onOutcome(true, data.getCheckout().getId());
                }
            } catch (Exception e) {
                // Catches any exception thrown while reading the response and reports a plain
                // false.
                ShopifyLogger.logError(this.mutation, result, "Shopify", "updateShippingAddress", null);
                callback.onOutcome(false);
            }
        } else {
            ShopifyLogger.logError(requestBuilder, result, "Shopify", "updateShippingAddress", null);
            // Expects every non-success result to be an ErrorResponse; any other type throws
            // ClassCastException here, outside the try.
            callback.onOutcome(false, ((QueryResult.ErrorResponse) result).error.getMessage());
        }
        return Unit.INSTANCE;
    }
}
