package actions;

import android.view.View;

import com.belrito.base.fragment.CommonShippingFragment;

/**
 * A step of a fragment chosen by kind; kind 6: the address step's save failed and its alert was
 * dismissed (ShippingAlertTask), so the form can be sent again.
 */
public final class FragmentRunnable implements Runnable {
    public final Object fragment;
    public final int kind;

    public FragmentRunnable(Object fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Only kind 6 is handled. Any other kind throws IllegalStateException, so a new kind needs
        // its own case.
        switch (kind) {
            case 6:
                CommonShippingFragment shippingFragment = (CommonShippingFragment) fragment;
                // Enabling the button and hiding the progress layout together make the address
                // form sendable again. The fragment must be a CommonShippingFragment.
                shippingFragment.continueButton.setEnabled(true);
                shippingFragment.checkoutActivity.progressLayout.setVisibility(View.GONE);
                return;
            default:
                throw new IllegalStateException("FragmentRunnable kind " + kind);
        }
    }
}
