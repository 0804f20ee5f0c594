/*
 * A runnable for three small UI steps, chosen by kind. Kind 0 posts a VariantSelectEvent for the
 * target variant with false. Kind 1 re-enables the shipping screen's next button and hides the
 * checkout progress layout. Any other kind reports an empty product load, with nulls and 0, to a
 * ProductListCallback.
 */
package app.listeners;

import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.fragment.CommonShippingFragment;

import models.Variant;

import analytics.ProductListCallback;
import events.VariantSelectEvent;

public final class UiUpdateRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public UiUpdateRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        if (kind == 0) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new VariantSelectEvent((Variant) this.target, false));
        } else if (kind == 1) {
            CommonShippingFragment commonShippingFragment = (CommonShippingFragment) this.target;
            // The fragment's activity must be a CommonCheckoutActivity for the cast on the next
            // line.
            commonShippingFragment.nextButton.setEnabled(true);
            ((CommonCheckoutActivity) commonShippingFragment.getActivity()).progressLayout.setVisibility(8);
        } else {
            ((ProductListCallback) this.target).onProductsLoaded(null, null, null, null, null, 0);
        }
    }
}
