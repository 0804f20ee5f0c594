/*
 * Adds parallel fade, shrink and horizontal slide animators to the inherited animatorSet; the view
 * nudges 42 pixels left, then slides right by a distance taken from its parent.
 */
package app.animation;

import android.view.View;
import android.view.ViewGroup;

import android.animation.ObjectAnimator;

public class SlideRightFadeAnimator extends y0.a_2 {

    @Override
    public void animate(View view) {

        final ViewGroup parent_view = (ViewGroup) view.getParent();
        // Parent width minus the parent's own left offset; for example, width 1080 at left 0 gives
        // a 1080-pixel slide, and a left of 100 gives 980.
        int distance = parent_view.getWidth()  - parent_view.getLeft();

        animatorSet.playTogether(ObjectAnimator.ofFloat(view, "alpha", 1.0F, 1.0F, 0.0F),
                ObjectAnimator.ofFloat(view, "scaleX", 1.0F, 0.475F, 0.1F),
                ObjectAnimator.ofFloat(view, "scaleY", 1.0F, 0.475F, 0.1F),
                ObjectAnimator.ofFloat(view, "translationX", 0.0F, -42.0F, distance));
    }
}
