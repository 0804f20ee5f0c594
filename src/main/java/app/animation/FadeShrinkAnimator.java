/*
 * Fills the inherited animatorSet so the view fades out and shrinks to nothing together; alpha
 * reaches zero by the midpoint keyframe.
 */
package app.animation;

import android.view.View;

import android.animation.ObjectAnimator;

public class FadeShrinkAnimator extends y0.a_2 {

    @Override
    public void animate(View view) {
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, "alpha", 1.0F, 0.0F, 0.0F),
                ObjectAnimator.ofFloat(view, "scaleX", 1.0F, 0.3F, 0.0F),
                ObjectAnimator.ofFloat(view, "scaleY", 1.0F, 0.3F, 0.0F));
    }
}
