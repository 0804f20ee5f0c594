/*
 * Handles an address edit result the same way as the MY_ACCOUNT variant, with two differences. It
 * clears the checkout source to an empty string instead, and it reports failure through a
 * ShippingDispatchTask of mode 1. On success it tracks the edit with the decoded customer id,
 * stores args[0] on the fragment and globally, then goes back.
 */
package app.callbacks;

import android.text.TextUtils;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonShippingFragment;

import java.util.Objects;

import analytics.AnalyticsTracker;
import analytics.AppUtils;
import shop.graphql.EntityId;
import models.Customer;
import api.ApiModels;

public final class AccountSignOutTask implements Runnable {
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
            String customerId = !TextUtils.isEmpty(user.getId())
                    ? String.valueOf(AppUtils.decodeId(new EntityId(user.getId())))
                    : "";
            AnalyticsTracker.getInstance().trackAddressEdited(
                    customerId);
            // An empty source, unlike the MY_ACCOUNT value set by the account variants, marks this
            // path for any reader of checkoutActivity.source.
            fragment.checkoutActivity.source = "";
            // The address is stored before going back, so it is already set when the activity
            // handles the back press.
            fragment.address = BelritoApplication.instance.shippingAddress = (ApiModels.Address) args[0];
            if (fragment.getActivity() != null) {
                fragment.getActivity().onBackPressed();
            }
        } else {
            // Failure is only reported while an activity is still attached to run it on.
            if (fragment.getActivity() != null) {
                fragment.getActivity().runOnUiThread(new ShippingDispatchTask(fragment, args, 1));
            }
        }
    }

    public AccountSignOutTask(CommonShippingFragment fragment, boolean success, Customer user, Object[] args) {
        this.fragment = fragment;
        this.success = success;
        this.user = user;
        this.args = args;
    }
}
