/*
 * Adds four parallel animators to the inherited animatorSet: the view shrinks to a tenth, hops 60
 * pixels up, then drops to its parent's bottom edge, fading only after the midpoint.
 */
package app.animation;

import android.view.View;
import android.view.ViewGroup;

import android.animation.ObjectAnimator;

public class SlideDownFadeAnimator extends y0.a_2 {

    @Override
    public void animate(View view) {
        final ViewGroup parent_view = (ViewGroup) view.getParent();
        // Gap from the view's top to the parent's bottom; for example, parent height 800 and top
        // 200 give a 600-pixel slide.
        int distance = parent_view.getHeight()  - view.getTop();

        animatorSet.playTogether(ObjectAnimator.ofFloat(view, "alpha", 1.0F, 1.0F, 0.0F),
                ObjectAnimator.ofFloat(view, "scaleX", 1.0F, 0.475F, 0.1F),
                ObjectAnimator.ofFloat(view, "scaleY", 1.0F, 0.475F, 0.1F),
                ObjectAnimator.ofFloat(view, "translationY", 0.0F, -60.0F, distance));
    }
}
