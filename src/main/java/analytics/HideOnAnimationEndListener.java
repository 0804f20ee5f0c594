/*
 * Animator listener that hides a Lottie animation view once its animation ends; the start hook
 * only defers to the adapter.
 */
package analytics;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

public class HideOnAnimationEndListener extends AnimatorListenerAdapter {
    public final LottieAnimationView view;

    public HideOnAnimationEndListener(LottieAnimationView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // GONE rather than INVISIBLE, so the view also stops taking layout space.
        this.view.setVisibility(View.GONE);
    }
}
