/*
 * Handles the result of an order query for a checkout web view. A successful response without
 * errors, whose root holds a node, is read as a cart, and that cart's "order" field is reported to
 * AnalyticsTracker. Every invocation then calls notifyCartReady on the web client exactly once.
 * Unit.INSTANCE is returned because this is a Kotlin Function1.
 */
package analytics;

import java.util.Objects;

import api.ApiModels;
import shopifyapi.QueryResult;
import api.ResponseData;
import shop.graphql.FieldEditor;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CartPaymentCallback implements Function1 {
    public final CartWebViewClient webClient;

    @Override
    public final Object invoke(Object p1) {
        CartWebViewClient webClient = this.webClient;
        QueryResult it = (QueryResult) p1;
        // The null check runs before any branch, so a missing client throws even when nothing
        // would be tracked.
        Objects.requireNonNull(webClient);
        if (it instanceof QueryResult.QuerySuccess) {
            ResponseData response = ((QueryResult.QuerySuccess) it).response;
            if (!response.hasErrors) {
                FieldEditor root = response.data;
                // The cast and getNode run only when a root object with a node is present.
                // Otherwise nothing is tracked, though the cart is still marked ready.
                if (!(root == null || ((ApiModels.QueryResponse) root).getNode() == null)) {
                    ApiModels.Cart cart = (ApiModels.Cart) ((ApiModels.QueryResponse) root).getNode();
                    AnalyticsTracker.getInstance().trackOrderPlaced((ApiModels.Order) cart.get("order"));
                }
            }
            webClient.notifyCartReady();
        } else {
            // A failed query still reaches the tracker, with a null order. An error response, by
            // contrast, tracks nothing.
            AnalyticsTracker.getInstance().trackOrderPlaced(null);
            webClient.notifyCartReady();
        }

        return Unit.INSTANCE;
    }

    public CartPaymentCallback(CartWebViewClient webClient) {
        this.webClient = webClient;
    }
}
