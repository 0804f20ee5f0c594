/*
 * Handles the answer to the orders query. When the fragment is still attached, it shows the orders
 * on the UI thread and passes a non-null connection to OrderListUpdateTask.
 */
package com.belrito.base.fragment;

import android.app.Activity;

import api.ApiModels;
import app.callbacks.OrderListUpdateTask;
import app.shopify.ValueCallback2;

/** The answer of the order fragment's orders query: on success the list is rebuilt on the UI thread. */
public class CommonOrderFragment$OrdersCallback implements ValueCallback2 {
    public final CommonOrderFragment val$b;

    public CommonOrderFragment$OrdersCallback(CommonOrderFragment fragment) {
        this.val$b = fragment;
    }

    @Override
    public void onOutcome(boolean success, Object... args) {
        Activity activity = val$b.getActivity();
        // A detached fragment has no activity, so the answer is dropped.
        if (activity == null)
            return;
        // Orders are null on failure or when no arguments came back; otherwise the first argument
        // is the order connection.
        ApiModels.OrderConnection orders = success && args != null && args.length > 0 ? (ApiModels.OrderConnection) args[0] : null;
        activity.runOnUiThread(() -> {
            val$b.showOrders(orders);
            if (orders != null)
                new OrderListUpdateTask(this, false, args, orders).run();
        });
    }
}
