/*
 * Handles the result of editing an address from the account side of checkout. On success it tracks
 * an address edit with the decoded customer id and sets the checkout source to MY_ACCOUNT. It
 * stores args[0] on the fragment and as the application-wide shipping address, then goes back. On
 * failure it posts a ShippingDialogTask of mode 0 to the UI thread.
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

public final class AccountSignInTask implements Runnable {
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
            // Null or empty ids map to an empty string before tracking.
            String customerId = !TextUtils.isEmpty(user.getId())
                    ? String.valueOf(AppUtils.decodeId(new EntityId(user.getId())))
                    : "";
            AnalyticsTracker.getInstance().trackAddressEdited(
                    customerId);
            fragment.checkoutActivity.source = "MY_ACCOUNT";
            // The chained assignment makes the fragment's address and the global shipping address
            // the same object. Both are set before the back press, so they are in place when the
            // activity handles it.
            fragment.address = BelritoApplication.instance.shippingAddress = (ApiModels.Address) args[0];
            // Navigation and the failure path both skip their work once the fragment has no
            // activity.
            if (fragment.getActivity() != null) {
                fragment.getActivity().onBackPressed();
            }
        } else {
            if (fragment.getActivity() != null) {
                fragment.getActivity().runOnUiThread(new ShippingDialogTask(fragment, args, 0));
            }
        }
    }

    public AccountSignInTask(CommonShippingFragment fragment, boolean success, Customer user, Object[] args) {
        this.fragment = fragment;
        this.success = success;
        this.user = user;
        this.args = args;
    }
}
