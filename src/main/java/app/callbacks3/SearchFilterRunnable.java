/*
 * Groups three UI actions behind one Runnable, selected by integer code.
 */
package app.callbacks3;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.activity.CommonSearchFilterActivity;
import com.belrito.base.activity.CommonSignUpActivity;
import com.belrito.base.activity.ThemeBaseActivity;
import com.belrito.base.fragment.CommonShippingFragment;
import model.EventData;

/**
 * Action codes:
 *   0     – starts the sign-up in CommonSignUpActivity
 *   1     – opens CommonSearchFilterActivity from the menu
 *   other – re-enables the shipping button and hides the checkout progress view
 */
public final class SearchFilterRunnable implements Runnable {
    public final int action;
    /**
     * Typed as Object. By code, run() casts it to CommonSignUpActivity, ThemeBaseActivity or
     * CommonShippingFragment, and a mismatch fails with a ClassCastException.
     */
    public final Object target;

    public SearchFilterRunnable(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                CommonSignUpActivity target = (CommonSignUpActivity) this.target;
                target.signUp();
                break;
            }
            case 1: {
                ThemeBaseActivity target2 = (ThemeBaseActivity) this.target;
                // The intent is both built and started from the activity's getContext(). It marks
                // its origin with the MENU category name and a fixed "TYPE1" corner type.
                Intent intent = new Intent(target2.getContext(), CommonSearchFilterActivity.class);
                intent.putExtra("cornerType", "TYPE1");
                intent.putExtra("from", EventData.Category.MENU.toString());
                target2.getContext().startActivity(intent);
                break;
            }
            default: {
                CommonShippingFragment target3 = (CommonShippingFragment) this.target;
                // Every code other than 0 and 1 arrives here, so the target must be a
                // CommonShippingFragment whose host activity is a CommonCheckoutActivity.
                target3.continueButton.setEnabled(true);
                ((CommonCheckoutActivity) target3.getActivity()).progressView.setVisibility(View.GONE);
            }
        }
    }
}
