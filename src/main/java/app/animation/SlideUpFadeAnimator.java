/*
 * Adds parallel fade, shrink and vertical slide animators to the inherited animatorSet; the view
 * nudges 60 pixels down, then moves up by its bottom coordinate.
 */
package app.animation;

import android.view.View;

import android.animation.ObjectAnimator;

public class SlideUpFadeAnimator extends y0.a_2 {

    @Override
    public void animate(View view) {

        animatorSet.playTogether(ObjectAnimator.ofFloat(view, "alpha", 1.0F, 1.0F, 0.0F),
                ObjectAnimator.ofFloat(view, "scaleX", 1.0F, 0.475F, 0.1F),
                ObjectAnimator.ofFloat(view, "scaleY", 1.0F, 0.475F, 0.1F),
                ObjectAnimator.ofFloat(view, "translationY", 0.0F, 60.0F, -view.getBottom()));
    }
}
