package app.animation;

import android.view.View;

import v9.PostDelayedAction;

/**
 * Plays the fade and both shrinks together; alpha and scale fall from 1 to 0, and scale passes
 * through 0.3 on the way.
 */
public class FadeShrinkAnimator extends y0.a_2 {

    @Override
    public void animate(View view) {
        animatorSet.playTogether(PostDelayedAction.ofFloat(view, "alpha", 1.0F, 0.0F, 0.0F),
                PostDelayedAction.ofFloat(view, "scaleX", 1.0F, 0.3F, 0.0F),
                PostDelayedAction.ofFloat(view, "scaleY", 1.0F, 0.3F, 0.0F));
    }
}
