/*
 * Maps the result of an email update query to a ValueCallback2 outcome. A success without GraphQL
 * errors always reports true. The returned checkout is copied to the application instance only
 * when the data, its checkoutEmailUpdate and its checkout are all non-null. Every failure is
 * reported to AuthErrorReporter under "updateEmail" and gives false with no message. The failures
 * are a GraphQL error, an exception while reading the response, or a result that is not a success.
 */
package app.shopify;

import com.belrito.BelritoApplication;

import shop.graphql.FieldEditor;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class EmailUpdateHandler implements Function1 {
    public final api.ApiModels.ApiRequest queryBuilder;
    public final ValueCallback2 callback;

    public EmailUpdateHandler(api.ApiModels.ApiRequest apiRequest, ValueCallback2 valueCallback2) {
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
                if (!((shopifyapi.QueryResult.QuerySuccess) queryResult).response.hasErrors) {
                    FieldEditor data = ((shopifyapi.QueryResult.QuerySuccess) queryResult).response.data;
                    // User errors are not checked here, unlike CheckoutEmailHandler, so a response
                    // with no checkout still reports true and just leaves the stored checkout as
                    // it was.
                    if (data != null && ((api.ApiModels.CustomerData) data).getCheckoutEmailUpdate() != null && ((api.ApiModels.CustomerData) ((shopifyapi.QueryResult.QuerySuccess) queryResult).response.data).getCheckoutEmailUpdate().getCheckout() != null) {
                        BelritoApplication.instance.setCheckout(((api.ApiModels.CustomerData) ((shopifyapi.QueryResult.QuerySuccess) queryResult).response.data).getCheckoutEmailUpdate().getCheckout());
                    }
                    valueCallback2.onOutcome(true);
                } else {
                    AuthErrorReporter.reportError(apiRequest, queryResult, "Shopify", "updateEmail", null);
                    valueCallback2.onOutcome(false);
                }
            } catch (Exception e10) {
                // Catches exceptions raised while reading the response, such as a
                // ClassCastException when data is not CustomerData.
                AuthErrorReporter.reportError(apiRequest, queryResult, "Shopify", "updateEmail", null);
                valueCallback2.onOutcome(false);
            }
        } else {
            AuthErrorReporter.reportError(apiRequest, queryResult, "Shopify", "updateEmail", null);
            valueCallback2.onOutcome(false);
        }
        return Unit.INSTANCE;
    }
}
