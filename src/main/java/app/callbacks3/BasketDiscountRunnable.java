/*
 * Dispatches one of four unrelated UI actions by integer code. The untyped target is cast to the
 * class that action needs: a basket activity, an address-choosing activity, a base activity or a
 * shipping fragment. Every code other than 0, 1 and 2 falls into the shipping reset, so an
 * unexpected code fails with a ClassCastException unless its target is a CommonShippingFragment.
 */
package app.callbacks3;

import analytics.AlertHelper;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.fragment.CommonShippingFragment;
import app.R;

/**
 * Action codes:
 *   0     – warns that the discount code is empty
 *   1     – reloads the addresses in CommonChooseAdressActivity
 *   2     – runs the back handling of BelritoBaseActivity
 *   other – re-enables the shipping button and hides the checkout progress view
 */
public final class BasketDiscountRunnable implements Runnable {
    public final int action;
    public final Object target;

    
    public BasketDiscountRunnable(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                CommonBasketActivity target = (CommonBasketActivity) this.target;
                AlertHelper helper = new AlertHelper(target);
                // The OK label is upper-cased. The third argument is a handler object built from
                // this basket activity with code 2.
                helper.showWarningDialog(target.getString(R.string.application_alert_message_discount_empty),
                        target.getString(R.string.button_title_ok).toUpperCase(),
                        new com.google.android.exoplayer2.ui.c0_2(target, 2), false);
                break;
            }
            case 1: {
                CommonChooseAdressActivity target2 = (CommonChooseAdressActivity) this.target;
                target2.loadAddresses();
                break;
            }
            case 2: {
                BelritoBaseActivity target3 = (BelritoBaseActivity) this.target;
                target3.handleBack();
                break;
            }
            default: {
                CommonShippingFragment target4 = (CommonShippingFragment) this.target;
                // This is the same reset as in the other shipping callbacks. The host of target4
                // must be a CommonCheckoutActivity, or the cast on the next line fails.
                target4.continueButton.setEnabled(true);
                ((CommonCheckoutActivity) target4.getActivity()).progressView.setVisibility(8);
                break;
            }
        }
    }
}
