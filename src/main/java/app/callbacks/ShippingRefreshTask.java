/*
 * Runnable that passes a stored API result to the shipping fragment's handleResponse when run.
 * This lets a response received elsewhere be processed on whichever thread runs the task.
 */
package app.callbacks;

import com.belrito.base.fragment.CommonShippingFragment;

import api.ApiModels;

public final class ShippingRefreshTask implements Runnable {
    public final CommonShippingFragment fragment;
    public final ApiModels.ApiResult result;

    @Override
    public final void run() {
        CommonShippingFragment c = this.fragment;
        ApiModels.ApiResult apiResponse = this.result;
        int i = CommonShippingFragment.ID;
        c.handleResponse(apiResponse);
    }

    public ShippingRefreshTask(CommonShippingFragment c, ApiModels.ApiResult apiResponse) {
        this.fragment = c;
        this.result = apiResponse;
    }
}
