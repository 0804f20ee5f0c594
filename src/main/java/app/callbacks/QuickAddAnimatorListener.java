/*
 * Guards the quick-add sheet during its animation: the add-to-cart button is disabled when the
 * animation starts, and at the end it is re-enabled, the progress layout is hidden and the sheet
 * is dismissed.
 */
package app.callbacks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.belrito.base.fragment.QuickAddToCartBottomSheetFragment;

public class QuickAddAnimatorListener extends AnimatorListenerAdapter {
    public final QuickAddToCartBottomSheetFragment fragment;

    public QuickAddAnimatorListener(QuickAddToCartBottomSheetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        fragment.addToCartButton.setEnabled(false);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Any exception from these three steps is caught, so a failure in one skips the steps
        // after it but does not propagate.
        try {
            fragment.addToCartButton.setEnabled(true);
            fragment.progressLayout.setVisibility(View.GONE);
            fragment.dismiss();
        }catch (Exception e){}
    }
}
