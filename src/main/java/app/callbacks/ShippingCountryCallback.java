/*
 * Relays the outcome of a shipping request to the UI thread. It captures the fragment, checkout
 * params, country code and customer, then runs them with the success flag and result objects as a
 * ShippingFetchTask on the fragment's activity. It works like ShippingCheckoutCallback but carries
 * no page URL and hands off to a different task.
 */
package app.callbacks;

import android.app.Activity;

import api.ApiModels;
import models.Customer;
import app.shopify.ValueCallback2;

import com.belrito.base.fragment.CommonShippingFragment;

public final class ShippingCountryCallback implements ValueCallback2 {
    public final CommonShippingFragment fragment;
    public final ApiModels.ApiParams checkoutData;
    public final String countryCode;
    public final Customer addressData;

    @Override
    public final void onOutcome(boolean b, Object[] objects) {
        CommonShippingFragment fragment = this.fragment;
        ApiModels.ApiParams checkoutData = this.checkoutData;
        String countryCode = this.countryCode;
        Customer addressData = this.addressData;
        // The outcome is dropped when the fragment is no longer attached to an activity.
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        // The UI work runs through runOnUiThread, so it is safe to call onOutcome from a
        // background thread.
        activity.runOnUiThread(new ShippingFetchTask(fragment, b, checkoutData, countryCode, addressData, objects));
    }

    public ShippingCountryCallback(CommonShippingFragment fragment, ApiModels.ApiParams checkoutData, String countryCode, Customer addressData) {
        this.fragment = fragment;
        this.checkoutData = checkoutData;
        this.countryCode = countryCode;
        this.addressData = addressData;
    }
}
