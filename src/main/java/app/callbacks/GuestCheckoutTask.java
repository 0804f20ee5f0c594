/*
 * Handles the result of saving a shipping address in the guest flow. On success it tracks address
 * creation with the decoded customer id and clears the checkout source. With no address yet, it
 * stores args[0] as the shipping address and calls the "shipping" event-bus step. Otherwise it
 * passes args[0] to fetchCheckoutByInput with a CheckoutCallback holding the fragment and args. On
 * failure it posts an ItemTask of mode 2 to the UI thread.
 */
package app.callbacks;

import android.text.TextUtils;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonShippingFragment;

import java.util.Objects;

import analytics.AnalyticsTracker;
import analytics.AppUtils;
import checkout.CheckoutCallback;
import shop.graphql.EntityId;
import items.ItemTask;
import models.Customer;
import app.shopify.CheckoutGraphQlService;
import api.ApiModels;

public final class GuestCheckoutTask implements Runnable {
    public final CommonShippingFragment fragment;
    public final boolean success;
    public final Customer user;
    public final Object[] args;

    @Override
    public final void run() {
        CommonShippingFragment fragment = this.fragment;
        boolean success = this.success;
        Customer user = this.user;
        Object[] args = this.args;
        int i = CommonShippingFragment.ID;
        Objects.requireNonNull(fragment);
        if (success) {
            // A null or empty id is tracked as an empty string.
            String customerId = !TextUtils.isEmpty(
                    user.getId())
                    ? String.valueOf(AppUtils.decodeId(new EntityId(user.getId())))
                    : "";
            AnalyticsTracker.getInstance().trackCheckoutAddressCreated(
                    customerId);
            AnalyticsTracker.getInstance().trackAddressCreated((ApiModels.Address) args[0]);
            fragment.checkoutActivity.source = "";
            // Only the first address is stored globally here. When one already exists, the global
            // value is left alone and the checkout is fetched with the new address.
            if (BelritoApplication.instance.shippingAddress == null) {
                BelritoApplication.instance.shippingAddress = (ApiModels.Address) args[0];

                com.facebook.login.r_2.b(
                        "shipping",
                        org.greenrobot.eventbus.EventBus.getDefault());
            } else {
                CheckoutGraphQlService.fetchCheckoutByInput((ApiModels.Address) args[0],
                        new CheckoutCallback(fragment,
                                args));
            }
        } else {
            // Failure handling is skipped once the fragment has no activity.
            if (fragment.getActivity() != null) {
                fragment.getActivity().runOnUiThread(new ItemTask(fragment, args, 2));
            }
        }
    }

    public GuestCheckoutTask(CommonShippingFragment fragment, boolean success, Customer user, Object[] args) {
        this.fragment = fragment;
        this.success = success;
        this.user = user;
        this.args = args;
    }
}
