/*
 * Turns the result of a checkout email update query into a single ValueCallback2 outcome. Only a
 * success with no GraphQL errors and an empty checkoutUserErrors list stores the returned checkout
 * on the application instance and reports true. Every other path sends the failure to
 * AuthErrorReporter under "updateCheckoutEmailAddress" and reports false, adding the first error
 * message where one can be read. It returns Unit so it can serve as a Kotlin one-argument
 * function.
 */
package app.shopify;

import com.belrito.BelritoApplication;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CheckoutEmailHandler implements Function1 {
    public final api.ApiModels.ApiRequest queryBuilder;
    public final ValueCallback2 callback;

    public CheckoutEmailHandler(api.ApiModels.ApiRequest apiRequest, ValueCallback2 valueCallback2) {
        this.queryBuilder = apiRequest;
        this.callback = valueCallback2;
    }

    @Override
    public final Object invoke(Object obj) {
        api.ApiModels.ApiRequest apiRequest = this.queryBuilder;
        ValueCallback2 valueCallback2 = this.callback;
        shopifyapi.QueryResult queryResult = (shopifyapi.QueryResult) obj;
        if (queryResult instanceof shopifyapi.QueryResult.QuerySuccess) {
            try {
                // Top-level errors are checked first, and only the first entry's message is passed
                // on, so the error list must be non-empty whenever hasErrors is set.
                if (((shopifyapi.QueryResult.QuerySuccess) queryResult).response.hasErrors) {
                    AuthErrorReporter.reportError(apiRequest, queryResult, "Shopify", "updateCheckoutEmailAddress", null);
                    valueCallback2.onOutcome(false, ((shop.graphql.ErrorEntry) ((shopifyapi.QueryResult.QuerySuccess) queryResult).response.errors.get(0)).message);
                } else if (((List) ((api.ApiModels.CustomerData) ((shopifyapi.QueryResult.QuerySuccess) queryResult).response.data).getCheckoutEmailUpdate().getFieldValue("checkoutUserErrors")).isEmpty()) {
                    BelritoApplication.instance.setCheckout(((api.ApiModels.CustomerData) ((shopifyapi.QueryResult.QuerySuccess) queryResult).response.data).getCheckoutEmailUpdate().getCheckout());
                    valueCallback2.onOutcome(true);
                } else {
                    AuthErrorReporter.reportError(apiRequest, queryResult, "Shopify", "updateCheckoutEmailAddress", null);
                    valueCallback2.onOutcome(false, ((api.ApiModels.CheckoutUserError) ((List) ((api.ApiModels.CustomerData) ((shopifyapi.QueryResult.QuerySuccess) queryResult).response.data).getCheckoutEmailUpdate().getFieldValue("checkoutUserErrors")).get(0)).getMessage());
                }
            } catch (Exception e10) {
                // Any exception from casting or walking the response ends in a plain false with no
                // message.
                AuthErrorReporter.reportError(apiRequest, queryResult, "Shopify", "updateCheckoutEmailAddress", null);
                valueCallback2.onOutcome(false);
            }
        } else {
            // A result that is not a QuerySuccess is cast to ErrorResponse, and its error's
            // message becomes the outcome's detail.
            AuthErrorReporter.reportError(apiRequest, queryResult, "Shopify", "updateCheckoutEmailAddress", null);
            valueCallback2.onOutcome(false, ((shopifyapi.QueryResult.ErrorResponse) queryResult).error.getMessage());
        }
        return Unit.INSTANCE;
    }
}
