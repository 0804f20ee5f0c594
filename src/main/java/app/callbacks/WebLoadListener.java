/*
 * Animation listener for the URL fragment. When the animation ends it hides the overlay view and
 * clears the fragment's isAnimating flag; start and cancel are ignored.
 */
package app.callbacks;

import android.view.View;

import com.belrito.base.fragment.CommonUrlFragment;

import v9.Animator2;

public class WebLoadListener implements Animator2.AnimatorListener {
    public final CommonUrlFragment fragment;

    public WebLoadListener(CommonUrlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator2 animator) {
        fragment.overlayView.setVisibility(View.GONE);
        fragment.isAnimating = false;
    }

    @Override
    public void onAnimationStart(Animator2 animator) {
    }

    @Override
    public void onAnimationCancel(Animator2 animator) {
    }
}
