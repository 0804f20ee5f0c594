package actions;

import android.view.View;

import com.belrito.base.fragment.CommonShippingFragment;

/**
 * An alert's action chosen by type; type 4: the checkout's email update failed and its alert was
 * dismissed (ShippingReloadTask), so the address step's form can be sent again.
 */
public final class RetryAction implements Runnable {
    public final Object owner;
    public final int type;

    public RetryAction(Object owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public void run() {
        // Only type 4 is handled. Any other type throws IllegalStateException.
        switch (type) {
            case 4:
                // The owner must be the EmailCallback. Its fragment is the address step whose
                // button and progress layout are reset.
                CommonShippingFragment fragment = ((CommonShippingFragment.EmailCallback) owner).fragment;
                fragment.continueButton.setEnabled(true);
                fragment.checkoutActivity.progressLayout.setVisibility(View.GONE);
                return;
            default:
                throw new IllegalStateException("RetryAction type " + type);
        }
    }
}
