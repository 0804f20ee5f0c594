package app.callbacks2;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.adapter.OrderShopifyAdapter;

import analytics.BooleanFlagCallback;

/** The reorder's products are loaded (ReorderClickListener): the progress view goes and the basket opens with the order's lines. */
public class OrderCallback implements BooleanFlagCallback {
    public final OrderShopifyAdapter adapter;

    public OrderCallback(OrderShopifyAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onFlagged(boolean loaded) {
        // Both steps run the same for either value of loaded, and both touch views, so this runs
        // on the main thread.
        adapter.loadingView.setVisibility(View.GONE);
        // adapter.context must be an Activity, or this start would need FLAG_ACTIVITY_NEW_TASK.
        adapter.context.startActivity(new Intent(adapter.context, CommonBasketActivity.class));
    }
}
