/*
 * Adds parallel fade, shrink and horizontal slide animators to the inherited animatorSet; the view
 * nudges 42 pixels right, then moves left by its right coordinate.
 */
package app.animation;

import android.view.View;

import android.animation.ObjectAnimator;

public class SlideLeftFadeAnimator extends y0.a_2 {

    @Override
    public void animate(View view) {

        animatorSet.playTogether(ObjectAnimator.ofFloat(view, "alpha", 1.0F, 1.0F, 0.0F),
                ObjectAnimator.ofFloat(view, "scaleX", 1.0F, 0.475F, 0.1F),
                ObjectAnimator.ofFloat(view, "scaleY", 1.0F, 0.475F, 0.1F),
                ObjectAnimator.ofFloat(view, "translationX", 0.0F, 42.0F, -view.getRight()));
    }
}
