/*
 * Runnable whose type code decides how target is cast and used. Type 0 shows a no-internet dialog
 * for a shipping fragment. Type 1 restores the shipping form after an error. Any other type calls
 * b(false) on the held object.
 */
package app.callbacks;

import analytics.AlertHelper;
import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.fragment.CommonShippingFragment;

public final class ShippingDispatchTask2 implements Runnable {
    public final int type;
    public final Object target;

    public ShippingDispatchTask2(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                CommonShippingFragment commonShippingFragment = (CommonShippingFragment) this.target;
                new AlertHelper(commonShippingFragment.getFragmentContext()).showNoInternetDialog(new androidx.core.app.a_2(commonShippingFragment, 4), true, null);
                return;
            case 1:
                CommonShippingFragment shippingFragment = (CommonShippingFragment) this.target;
                // Re-enabling the button and hiding the activity's loading view lets the user
                // submit again; 8 is View.GONE. ShippingDialogTask attaches this case to its
                // warning.
                shippingFragment.continueButton.setEnabled(true);
                ((CommonCheckoutActivity) shippingFragment.getActivity()).loadingView.setVisibility(8);
                return;
            default:
                com.google.firebase.installations.a_2 installations = (com.google.firebase.installations.a_2) this.target;
                installations.b(false);
                return;
        }
    }
}
