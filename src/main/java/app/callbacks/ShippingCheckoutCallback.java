/*
 * Relays the outcome of a shipping checkout request back to the UI thread. The constructor
 * captures the fragment, page URL, checkout params, country code and customer. onOutcome adds the
 * success flag and results to them and runs them as a ShippingCheckoutTask through the fragment's
 * activity.
 */
package app.callbacks;

import android.app.Activity;

import api.ApiModels;
import models.Customer;
import app.shopify.ValueCallback2;

import com.belrito.base.fragment.CommonShippingFragment;

public final class ShippingCheckoutCallback implements ValueCallback2 {
    public final CommonShippingFragment fragment;
    public final String pageUrl;
    /**
     * The captured values are passed unchanged into the task, so they must still be valid when the
     * outcome arrives.
     */
    public final ApiModels.ApiParams checkoutData;
    public final String countryCode;
    public final Customer addressData;

    @Override
    public final void onOutcome(boolean success, Object[] results) {
        CommonShippingFragment fragment = this.fragment;
        String pageUrl = this.pageUrl;
        ApiModels.ApiParams checkoutData = this.checkoutData;
        String countryCode = this.countryCode;
        Customer addressData = this.addressData;
        // The fragment may have been detached before the result arrived, leaving no activity.
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        // The results array is passed through as-is. Interpreting it is left to
        // ShippingCheckoutTask.
        activity.runOnUiThread(new ShippingCheckoutTask(fragment, pageUrl, success, checkoutData, countryCode, addressData, results));
    }

    /**
     * pageUrl is passed through to ShippingCheckoutTask unchanged.
     */
    public ShippingCheckoutCallback(CommonShippingFragment fragment, String pageUrl, ApiModels.ApiParams checkoutData, String countryCode, Customer addressData) {
        this.fragment = fragment;
        this.pageUrl = pageUrl;
        this.checkoutData = checkoutData;
        this.countryCode = countryCode;
        this.addressData = addressData;
    }
}
