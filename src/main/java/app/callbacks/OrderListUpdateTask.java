/*
 * Main-thread step that installs a fresh OrderShopifyAdapter on the order fragment's RecyclerView.
 * The refresh flag picks the source of the orders: the List in items[0] when true, or
 * response.getOrders() when false. Each run replaces the whole adapter rather than updating the
 * existing one.
 */
package app.callbacks;

import api.ApiModels;

import com.belrito.base.adapter.OrderShopifyAdapter;
import com.belrito.base.fragment.CommonOrderFragment;
import com.belrito.base.fragment.CommonOrderFragment$OrdersCallback;

import java.util.List;

public final class OrderListUpdateTask implements Runnable {
    /**
     * Holds the CommonOrderFragment whose recyclerView, activity and orderListener feed the new
     * adapter.
     */
    public final CommonOrderFragment$OrdersCallback state;
    public final boolean refresh;
    public final Object[] items;
    public final ApiModels.OrderConnection response;

    @Override
    public final void run() {
        CommonOrderFragment$OrdersCallback state = this.state;
        boolean refresh = this.refresh;
        Object[] items = this.items;
        ApiModels.OrderConnection response = this.response;
        // When refresh is true, items must be non-empty with a List at index 0, and response is
        // ignored. When it is false, response must be non-null.
        if (refresh) {
            CommonOrderFragment fragment = state.val$b;
            fragment.recyclerView.setAdapter(new OrderShopifyAdapter((List)items[0], fragment.getActivity(), state.val$b.orderListener));
        } else {
            state.val$b.recyclerView.setAdapter(new OrderShopifyAdapter(response.getOrders(), state.val$b.getActivity(), state.val$b.orderListener));
        }

    }

    public OrderListUpdateTask(CommonOrderFragment$OrdersCallback state, boolean refresh, Object[] items, ApiModels.OrderConnection response) {
        this.state = state;
        this.refresh = refresh;
        this.items = items;
        this.response = response;
    }
}
