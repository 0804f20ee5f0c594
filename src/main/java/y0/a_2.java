package y0;

import android.animation.AnimatorSet;
import android.view.View;

/**
 * The base of the view animators in app/animation: each one fills animatorSet with the animators
 * it plays on a view.
 */
public abstract class a_2 {
    /**
     * Each animator owns its own set, which animate fills.
     */
    public AnimatorSet animatorSet = new AnimatorSet();

    public abstract void animate(View view);
}
