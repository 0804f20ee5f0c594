/*
 * Turns the result of a shipping-rates cart query into a ValueCallback2 outcome: the list of
 * delivery rates on success, or false with a message otherwise. There are four failure cases: a
 * failed query, an answer with errors, a cart without rates, and an exception while reading. Each
 * is reported through AuthErrorReporter with the query from
 * CheckoutGraphQlService.buildCheckoutQuery(). Only the exception case calls onOutcome(false)
 * without a message.
 */
package app.shopify;

import android.content.Context;

import api.ApiModels;
import shopifyapi.QueryResult;
import shop.graphql.ErrorEntry;
import app.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ShippingRatesHandler implements Function1 {
    public final ValueCallback2 callback;
    public final Context context;

    public ShippingRatesHandler(ValueCallback2 callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public Object invoke(Object obj) {
        ValueCallback2 callback = this.callback;
        Context context = this.context;
        QueryResult result = (QueryResult) obj;

        if (!(result instanceof QueryResult.QuerySuccess)) {
            AuthErrorReporter.report(CheckoutGraphQlService.buildCheckoutQuery(), result, "Shopify", "availableShippingRates", null);
            // A non-success result is cast to ErrorResponse, so it must be of that type, and its
            // error's message is passed to the caller.
            String errorMessage = ((QueryResult.ErrorResponse) result).error.getMessage();
            callback.onOutcome(false, errorMessage);
            return Unit.INSTANCE;
        }

        try {
            QueryResult.QuerySuccess success = (QueryResult.QuerySuccess) result;
            // An answer with errors is handled as an error, passing the first entry of errors as the
            // message; errors must be non-empty.
            if (success.response.hasErrors) {
                AuthErrorReporter.report(CheckoutGraphQlService.buildCheckoutQuery(), result, "Shopify", "availableShippingRates", null);
                callback.onOutcome(false, ((ErrorEntry) success.response.errors.get(0)).message);
            } else {
                ApiModels.QueryResponse data = (ApiModels.QueryResponse) success.response.data;
                ApiModels.Cart cart = (ApiModels.Cart) data.getCart();
                // A missing cart, missing delivery, null rates and an empty rates list all count
                // as no shipping. For example, a cart whose rates list is empty takes the else
                // branch.
                if (cart != null && cart.getDelivery() != null && cart.getDelivery().getRates() != null
                        && !cart.getDelivery().getRates().isEmpty()) {
                    callback.onOutcome(true, cart.getDelivery().getRates());
                } else {
                    AuthErrorReporter.report(CheckoutGraphQlService.buildCheckoutQuery(), result, "Shopify", "availableShippingRates", null);
                    // The message is loaded from string resources through the stored Context, so
                    // its text follows the app's current locale.
                    String errorMessage = context.getString(R.string.application_alert_message_checkout_no_shipping);
                    callback.onOutcome(false, errorMessage);
                }
            }
        } catch (Exception e) {
            AuthErrorReporter.report(CheckoutGraphQlService.buildCheckoutQuery(), result, "Shopify", "availableShippingRates", null);
            // Any exception in the block above, such as a failed cast, ends in a failure with no
            // message, unlike the other error paths.
            callback.onOutcome(false);
        }

        return Unit.INSTANCE;
    }
}
