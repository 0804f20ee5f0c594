package androidx.appcompat.graphics.drawable;

import java.util.Iterator;

import api.ApiModels;

/** App helper the shrinker placed in this package. */
public final class a_2 {
    private a_2() {
    }

    /** An iterator over the order's line edges (ApiModels.OrderLineItem). */
    public static Iterator c(ApiModels.Order order) {
        // A null order, null line items or null list throws; nothing falls back to empty.
        return order.getLineItems().getItems().iterator();
    }
}
