package app.callbacks3;

import android.view.View;

import v9.Animator2;
import com.belrito.base.activity.CommonShowcaseUrlActivity;

public class ShowcaseUrlLoadListener implements Animator2.AnimatorListener {

    public final CommonShowcaseUrlActivity activity;

    public ShowcaseUrlLoadListener(CommonShowcaseUrlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator2 animator) {
    }

    @Override
    public void onAnimationCancel(Animator2 animator) {
    }

    /**
     * Hides the bottom bar and clears the animating flag only when the slide-out ends; start and
     * cancel leave both untouched.
     */
    @Override
    public void onAnimationEnd(Animator2 animator) {
        activity.bottomBar.setVisibility(View.GONE);
        activity.isAnimating = false;
    }
}
