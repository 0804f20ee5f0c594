package app.callbacks;

import android.view.View;

import app.anim.Animator2;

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
    public void onShown(Animator2 animation) {
    }

    @Override
    public void onHidden(Animator2 animation) {
        this.fragment.loadingView.setVisibility(View.GONE);
        // The flag is reset only after hiding completes, so no new load starts while the view is
        // still animating out.
        this.fragment.isLoading = false;
    }

    @Override
    public void onReset(Animator2 animation) {
    }
}
