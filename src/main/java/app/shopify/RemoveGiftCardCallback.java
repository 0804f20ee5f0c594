/*
 * Handles the result of a gift-card removal mutation on the checkout. On success it removes the
 * card locally through BasketUtils, using the id captured at construction, replaces the
 * application's stored checkout with the returned one, and reports true. Otherwise it reports to
 * AuthErrorReporter and passes false, with the first available error message when there is one.
 */
package app.shopify;

import com.belrito.BelritoApplication;

import java.util.List;

import analytics.BasketUtils;
import api.ApiModels.ApiRequest;
import api.ApiModels.Cart;
import api.ApiModels.CheckoutUserError;
import api.ApiModels.CustomerData;
import shopifyapi.QueryResult;
import shopifyapi.QueryResult.ErrorResponse;
import shopifyapi.QueryResult.QuerySuccess;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import shop.graphql.EntityId;
import shop.graphql.ErrorEntry;

public final class RemoveGiftCardCallback implements Function1 {
    /**
     * Its value is handed to BasketUtils.removeGiftCard once the mutation succeeds.
     */
    public final EntityId cart;
    public final ValueCallback2 callback;
    public final ApiRequest gateway;

    public RemoveGiftCardCallback(ApiRequest apiRequest, ValueCallback2 valueCallback, EntityId entityId) {
        this.gateway = apiRequest;
        this.callback = valueCallback;
        this.cart = entityId;
    }

    @Override
    public final Object invoke(Object obj) {
        ApiRequest apiRequest = this.gateway;
        ValueCallback2 valueCallback = this.callback;
        EntityId entityId = this.cart;
        QueryResult queryResult = (QueryResult) obj;
        // The try covers every branch, so a malformed response or an unexpected result type ends
        // in the catch with a plain false.
        try {
            if (queryResult instanceof QuerySuccess) {
                if (((QuerySuccess) queryResult).response.hasErrors) {
                    AuthErrorReporter.report(apiRequest, queryResult, "Shopify", "removeGiftCard", null);
                    valueCallback.onOutcome(false, ((ErrorEntry) ((QuerySuccess) queryResult).response.errors.get(0)).message);
                } else if (((List) ((CustomerData) ((QuerySuccess) queryResult).response.data).getGiftCardRemove().get("checkoutUserErrors")).isEmpty()) {
                    // The local removal and the checkout swap both happen before the callback, so
                    // the caller sees both updates done when success arrives.
                    BasketUtils.removeGiftCard(entityId.value);
                    BelritoApplication.instance.setCheckout((Cart) ((CustomerData) ((QuerySuccess) queryResult).response.data).getGiftCardRemove().get("checkout"));
                    valueCallback.onOutcome(true);
                } else {
                    AuthErrorReporter.report(apiRequest, queryResult, "Shopify", "removeGiftCard", null);
                    // Only the first checkout user error's message reaches the caller.
                    valueCallback.onOutcome(false, ((CheckoutUserError) ((List) ((CustomerData) ((QuerySuccess) queryResult).response.data).getGiftCardRemove().get("checkoutUserErrors")).get(0)).getMessage());
                }
            } else {
                AuthErrorReporter.report(apiRequest, queryResult, "Shopify", "removeGiftCard", null);
                valueCallback.onOutcome(false, ((ErrorResponse) queryResult).error.getMessage());
            }
        } catch (Exception e) {
            AuthErrorReporter.report(apiRequest, queryResult, "Shopify", "removeGiftCard", null);
            valueCallback.onOutcome(false);
        }
        return Unit.INSTANCE;
    }
}
