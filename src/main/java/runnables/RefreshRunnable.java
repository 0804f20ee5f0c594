package runnables;

import android.view.View;

import com.belrito.base.fragment.CommonShippingFragment;

/** A Runnable whose mode picks what is redrawn; mode 4: the address step after its address was set on the checkout. */
public final class RefreshRunnable implements Runnable {
    public final Object target;
    public final int mode;

    public RefreshRunnable(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 4: {
                // The address is on the checkout: the form can be sent again and the loading overlay goes.
                CommonShippingFragment fragment = (CommonShippingFragment) target;
                fragment.continueButton.setEnabled(true);
                fragment.checkoutActivity.progressLayout.setVisibility(View.GONE);
                return;
            }
            default:
                // Every mode but 4 has no action and throws.
                throw new IllegalStateException("RefreshRunnable mode " + mode);
        }
    }
}
