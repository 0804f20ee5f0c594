package app.animation;

import android.view.View;
import android.view.ViewGroup;

import v9.PostDelayedAction;

public class SlideDownFadeAnimator extends y0.a_2 {

    @Override
    public void animate(View view) {
        // The parent must be a ViewGroup or the cast throws.
        final ViewGroup parent_view = (ViewGroup) view.getParent();
        // Distance from the view's top to the parent's bottom, e.g. a parent 1000 px high and a
        // top at 700 give 300.
        int distance = parent_view.getHeight()  - view.getTop();

        // Rises 60 px first, then drops by distance while shrinking; alpha stays 1 until the last
        // part.
        animatorSet.playTogether(PostDelayedAction.ofFloat(view, "alpha", 1.0F, 1.0F, 0.0F),
                PostDelayedAction.ofFloat(view, "scaleX", 1.0F, 0.475F, 0.1F),
                PostDelayedAction.ofFloat(view, "scaleY", 1.0F, 0.475F, 0.1F),
                PostDelayedAction.ofFloat(view, "translationY", 0.0F, -60.0F, distance));
    }
}
