package app.callbacks;

import android.view.View;

import com.belrito.base.fragment.CommonUrlFragment;

import animation.ProgressAnimation;

/**
 * Hides the overlay once the progress animation finishes. Start and cancel are ignored, so a
 * cancelled animation leaves isAnimating set.
 */
public class WebLoadListener implements ProgressAnimation.AnimatorListener {
    public final CommonUrlFragment fragment;

    public WebLoadListener(CommonUrlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinished(ProgressAnimation animator) {
        fragment.overlayView.setVisibility(View.GONE);
        fragment.isAnimating = false;
    }

    @Override
    public void onStarted(ProgressAnimation animator) {
    }

    @Override
    public void onCancelled(ProgressAnimation animator) {
    }
}
