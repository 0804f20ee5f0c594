/*
 * Runs one of three UI actions chosen by an integer code, so one Runnable class can be posted for
 * several screens. The untyped target is cast to the type that code expects only when run()
 * executes. Codes 0 and 1 undo a busy state by re-enabling a button and hiding a progress view,
 * and any other code finishes the activity's task affinity.
 */
package app.callbacks3;

import android.app.Activity;

import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.activity.CommonSignUpActivity;
import com.belrito.base.fragment.CommonShippingFragment;

/**
 * Action codes:
 *   0 – re-enables the sign-up button and hides its progress view
 *   1 – re-enables the shipping button and hides the checkout progress view
 *   other – finishAffinity() on the target activity
 */
public final class ActivityFinishRunnable implements Runnable {
    public final int action;
    /**
     * Held as Object, so a target whose type does not match the action code fails with a
     * ClassCastException inside run(), not at construction.
     */
    public final Object target;

    
    public ActivityFinishRunnable(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                CommonSignUpActivity target = (CommonSignUpActivity) this.target;
                target.signUpButton.setEnabled(true);
                target.progressView.setVisibility(8);
                break;
            }
            case 1: {
                CommonShippingFragment target2 = (CommonShippingFragment) this.target;
                // The progress view belongs to the host activity, so for code 1 the fragment must
                // still be attached to a CommonCheckoutActivity when this runs.
                target2.continueButton.setEnabled(true);
                ((CommonCheckoutActivity) target2.getActivity()).progressView.setVisibility(8);
                break;
            }
            default: {
                Activity activity = (Activity) this.target;
                activity.finishAffinity();
                return;
            }
        }
    }
}
