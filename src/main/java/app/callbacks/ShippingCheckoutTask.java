/*
 * Sends a customer address update once a checkout id and sign-in state are known. If either is
 * missing it posts ShowDialogTask mode 2 to the UI thread and stops. Otherwise it builds a
 * CustomerAddressUpdateQuery from the email, the fragment's current address and the request
 * parameters. It sends this as a mutation through the application client and enqueues it with a
 * CallbackRequest that reports to an ActivityHolder for the fragment and customer.
 */
package app.callbacks;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonShippingFragment;

import analytics.AppUtils;
import models.Customer;
import app.tasks2.ActivityHolder;
import app.shopify.CallbackRequest;
import app.shopify.CustomerAddressUpdateQuery;
import api.ApiCall;
import api.ApiModels;
import calls.ApiCallTask;
import app.callbacks2.ShowDialogTask;

public final class ShippingCheckoutTask implements Runnable {
    public final CommonShippingFragment fragment;
    public final String checkoutId;
    public final boolean signedIn;
    public final ApiModels.ApiParams request;
    public final String email;
    public final Customer user;
    public final Object[] args;

    @Override
    public final void run() {
        CommonShippingFragment fragment = this.fragment;
        String checkoutId = this.checkoutId;
        boolean signedIn = this.signedIn;
        ApiModels.ApiParams apiParams = this.request;
        String email = this.email;
        Customer shopifyCustomer = this.user;
        Object[] args = this.args;
        int i = CommonShippingFragment.ID;
        // Either a null checkout id or a false signedIn alone skips the mutation. A detached
        // fragment also skips the dialog.
        if (checkoutId == null || !signedIn) {
            if (fragment.getActivity() != null) {
                fragment.getActivity().runOnUiThread(new ShowDialogTask(fragment, args, 2));
                return;
            }
            return;
        }
        // fragment.address is read when the task runs, not when it was created.
        ApiModels.MutationQuery mutationQuery = ApiModels.mutation(
                AppUtils.getQueryContext(),
                new CustomerAddressUpdateQuery(email, fragment.address, apiParams));
        ActivityHolder activityHolder = new ActivityHolder(fragment, shopifyCustomer);
        // This method returns after enqueuing; the outcome is handled through the CallbackRequest
        // and ActivityHolder.
        ApiCall call = BelritoApplication.instance.getClient().mutateGraph(mutationQuery);
        CallbackRequest callbackRequest = new CallbackRequest(mutationQuery, activityHolder);
        ((ApiCallTask) call).enqueue(callbackRequest);
    }

    public ShippingCheckoutTask(CommonShippingFragment fragment, String str, boolean z,
            ApiModels.ApiParams request, String str2, Customer customer, Object[] objArr) {
        this.fragment = fragment;
        this.checkoutId = str;
        this.signedIn = z;
        this.request = request;
        this.email = str2;
        this.user = customer;
        this.args = objArr;
    }
}
