/*
 * Forwards an account or checkout outcome to the shipping fragment's UI thread as an
 * AccountCheckoutTask carrying the success flag, customer and outcomes; if the fragment has no
 * activity the outcome is dropped.
 */
package app.callbacks;

import com.belrito.base.fragment.CommonShippingFragment;

import models.Customer;
import app.shopify.ValueCallback2;

public final class ShippingUiCallback implements ValueCallback2 {
    public final CommonShippingFragment fragment;
    public final Customer callback;

    public ShippingUiCallback(CommonShippingFragment fragment, Customer callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public final void onOutcome(boolean success, Object[] outcomes) {
        CommonShippingFragment fragment = this.fragment;
        Customer callback = this.callback;
        {
            if (fragment.getActivity() != null) {
                fragment.getActivity().runOnUiThread(new AccountCheckoutTask(fragment, success, callback, outcomes));
            }
        }
    }
}
