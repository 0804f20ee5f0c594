package app.callbacks;

import android.view.View;

import v9.Animator2;

import com.belrito.base.fragment.CommonPageFragment;

/**
 * Hides the page fragment's bottom bar and clears its animating flag once the slide-out ends.
 */
public class PageFragmentVisibilityListener implements Animator2.AnimatorListener {
    public final CommonPageFragment fragment;

    public PageFragmentVisibilityListener(CommonPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator2 animation) {
    }

    @Override
    public void onAnimationEnd(Animator2 animation) {
        this.fragment.bottomBar.setVisibility(View.GONE);
        // The flag is reset only after hiding completes, so no new slide-out starts while the bar
        // is still animating out.
        this.fragment.isAnimating = false;
    }

    @Override
    public void onAnimationCancel(Animator2 animation) {
    }
}
