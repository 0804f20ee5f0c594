/*
 * Wraps a call to submitEmail with a fixed email, so it can be passed around as a Runnable and run
 * later on the fragment.
 */
package app.callbacks;

import com.belrito.base.fragment.CommonShippingFragment;

public final class ShippingEmailTask implements Runnable {
    public final CommonShippingFragment fragment;
    public final String email;

    public ShippingEmailTask(CommonShippingFragment commonShippingFragment, String str) {
        this.fragment = commonShippingFragment;
        this.email = str;
    }

    @Override
    public final void run() {
        CommonShippingFragment commonShippingFragment = this.fragment;
        String str = this.email;
        commonShippingFragment.submitEmail(str);
    }
}
