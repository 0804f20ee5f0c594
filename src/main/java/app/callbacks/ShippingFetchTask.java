/*
 * Runs a shipping step either remotely or locally, chosen by the remote flag. When remote, it
 * builds an API request with the current API token and a DispatchingCallback of kind 3 carrying
 * the endpoint and params, then executes it through the application's API client, with a
 * ShippingCallback tied to the fragment and customer receiving the response. Otherwise it posts a
 * TaskRunnable of kind 2 with args to the fragment's UI thread.
 */
package app.callbacks;

import androidx.fragment.app.Fragment;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonShippingFragment;

import api.ApiModels;
import handlers.ShippingCallback;
import models.Customer;
import network.ApiCallTask;
import app.callbacks2.DispatchingCallback;
import services.RequestCallback;
import app.listeners.TaskRunnable;
import analytics.AppUtils;

public final class ShippingFetchTask implements Runnable {
    public final CommonShippingFragment fragment;
    public final boolean remote;
    public final ApiModels.ApiParams request;
    public final String endpoint;
    public final Customer callback;
    public final Object[] args;

    public ShippingFetchTask(CommonShippingFragment fragment, boolean remote, ApiModels.ApiParams request, String endpoint, Customer callback, Object[] args) {
        this.fragment = fragment;
        this.remote = remote;
        this.request = request;
        this.endpoint = endpoint;
        this.callback = callback;
        this.args = args;
    }

    @Override
    public void run() {
        Fragment fragment = this.fragment;
        boolean remote = this.remote;
        ApiModels.ApiParams request = this.request;
        String endpoint = this.endpoint;
        Customer callback = this.callback;
        Object[] args = this.args;
        {
            if (remote) {
                // The client's newCall result is cast to ApiCallTask, so the client must return
                // that type.
                ApiModels.ApiRequest apiRequest = ApiModels.createRequest(AppUtils.getApiToken(), new DispatchingCallback(endpoint, request, 3));
                ((ApiCallTask) BelritoApplication.instance.getApiClient().newCall(apiRequest))
                        .execute(new RequestCallback(apiRequest, new ShippingCallback(fragment, callback)));
            } else if (fragment.getActivity() != null) {
                fragment.getActivity().runOnUiThread(new TaskRunnable(fragment, args, 2));
            }
        }
    }
}
