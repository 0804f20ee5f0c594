package app.shopify;

import analytics.BooleanFlagCallback;
import shop.graphql.EntityId;

/** Storefront requests made for the basket. */
public final class CheckoutRequest {
    private CheckoutRequest() {
    }

    /** Fetches and stores the product with the id (global, or its numeric part as a notification gives it; SessionInitializer.fetchProductDetail), then reports to the callback. */
    public static void fetchProduct(EntityId id, BooleanFlagCallback callback) {
        // The id always goes through AppUtils.toProductId, so a numeric id from a notification and
        // a global id both work.
        SessionInitializer.fetchProductDetail(new EntityId(analytics.AppUtils.toProductId(id.value)), callback);
    }
}
