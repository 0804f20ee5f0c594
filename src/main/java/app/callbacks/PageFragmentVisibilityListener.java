package app.callbacks;

import android.view.View;

import v9.Animator2;

import com.belrito.base.fragment.CommonPageFragment;

/**
 * Clears the page fragment's loading state once the loading view's hide animation ends.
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
        // The flag is reset only after hiding completes, so no new load starts while the view is
        // still animating out.
        this.fragment.isAnimating = false;
    }

    @Override
    public void onAnimationCancel(Animator2 animation) {
    }
}
