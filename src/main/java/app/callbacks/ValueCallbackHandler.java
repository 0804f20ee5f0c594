/*
 * Reacts to a value returned from the shipping web view by showing the shipping layout; the value
 * itself is ignored. When ShippingReloadTask has marked the email as updated, it also shows the
 * checkout progress view, refreshes the cart and schedules a DelayedAction one second later.
 */
package app.callbacks;

import android.os.Handler;
import android.view.View;
import android.webkit.ValueCallback;

import actions.DelayedAction;
import analytics.AppUtils;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.fragment.CommonShippingFragment;

public class ValueCallbackHandler implements ValueCallback {
    public final ShippingWebClient.PageLoadTask owner;

    public ValueCallbackHandler(ShippingWebClient.PageLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public void onReceiveValue(Object result) {
        String value = (String) result;
        owner.client.fragment.shippingLayout.setVisibility(View.VISIBLE);
        CommonShippingFragment fragment = owner.client.fragment;
        if (fragment.emailUpdated) {
            ((CommonCheckoutActivity) fragment.getActivity()).progressView.setVisibility(View.VISIBLE);
            // new Handler() binds to the calling thread's looper, so this must run on a thread
            // that has one.
            new Handler().postDelayed(new DelayedAction(this, 2), 1000L);
            AppUtils.refreshCart(BelritoApplication.instance.cart);
        }
    }
}
