/*
 * Handles the result of saving an address from the account side of checkout. On success it tracks
 * address creation with the decoded customer id and sets the checkout source to MY_ACCOUNT. It
 * then stores args[0] as the application-wide shipping address and either leaves the screen or
 * calls the "shipping" event-bus step. On failure it posts a FailureTask with the args to the UI
 * thread, but only while the fragment is attached.
 */
package app.callbacks;

import android.text.TextUtils;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.fragment.CommonShippingFragment;

import java.util.Objects;

import analytics.AnalyticsTracker;
import analytics.AppUtils;
import shop.graphql.EntityId;
import models.Customer;
import runnables.FailureTask;
import api.ApiModels;

public final class AccountCheckoutTask implements Runnable {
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
            // A null or empty user id is tracked as an empty string, so the tracker always gets a
            // non-null id string.
            String customerId = !TextUtils.isEmpty(
                    user.getId())
                    ? String.valueOf(AppUtils.decodeId(new EntityId(user.getId())))
                    : "";
            AnalyticsTracker.getInstance().trackCheckoutAddressCreated(
                    customerId);
            // args[0] must be an ApiModels.Address; this same element becomes the shipping address
            // below.
            AnalyticsTracker.getInstance().trackAddressCreated((ApiModels.Address) args[0]);
            fragment.checkoutActivity.source = "MY_ACCOUNT";
            // This check runs before any assignment, so it tells whether no shipping address was
            // set yet; when one already existed, the screen always closes after the update.
            if (BelritoApplication.instance.shippingAddress == null) {
                // With no earlier address, returnOnSave decides between closing the screen and
                // moving on through the "shipping" call with the default EventBus. The cast
                // expects the host to be a CommonCheckoutActivity.
                if (((CommonCheckoutActivity) fragment.getActivity()).returnOnSave) {
                    BelritoApplication.instance.shippingAddress = (ApiModels.Address) args[0];
                    fragment.checkoutActivity.onBackPressed();
                } else {
                    BelritoApplication.instance.shippingAddress = (ApiModels.Address) args[0];
                    com.facebook.login.r_2.b(
                            "shipping",
                            org.greenrobot.eventbus.EventBus.getDefault());
                }
            } else {
                BelritoApplication.instance.shippingAddress = (ApiModels.Address) args[0];
                fragment.checkoutActivity.onBackPressed();
            }
        } else {
            // A detached fragment has no activity, so the failure task is dropped instead of
            // posted.
            if (fragment.getActivity() != null) {
                fragment.getActivity().runOnUiThread(new FailureTask(fragment, args, 1));
            }
        }
    }

    public AccountCheckoutTask(CommonShippingFragment fragment, boolean success, Customer user, Object[] args) {
        this.fragment = fragment;
        this.success = success;
        this.user = user;
        this.args = args;
    }
}
