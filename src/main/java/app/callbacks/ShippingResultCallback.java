/*
 * Handles the result of saving shipping details. On success with no page URL it tells the fragment
 * the shipping info was saved. On success with a URL it loads that page. On failure it shows a
 * ShippingAlertTask on the activity's UI thread.
 */
package app.callbacks;

import app.shopify.ValueCallback2;

import com.belrito.base.fragment.CommonShippingFragment;

public final class ShippingResultCallback implements ValueCallback2 {
    public final CommonShippingFragment fragment;
    public final String pageUrl;

    @Override
    public final void onOutcome(boolean success, Object[] response) {
        CommonShippingFragment fragment = this.fragment;
        String pageUrl = this.pageUrl;
        // The success path calls the fragment directly on the caller's thread. Only the failure
        // path is moved to the UI thread.
        if (success) {
            if (pageUrl == null) {
                fragment.onShippingSaved();
            } else {
                fragment.loadPage(pageUrl);
            }
        } else if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new ShippingAlertTask(fragment, response));
        }

    }

    public ShippingResultCallback(CommonShippingFragment fragment, String pageUrl) {
        this.fragment = fragment;
        this.pageUrl = pageUrl;
    }
}
