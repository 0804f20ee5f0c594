package app.callbacks3;

import android.view.View;

import anim.Animator2;
import com.belrito.base.activity.CommonShowcaseUrlActivity;

public class ShowcaseUrlLoadListener implements Animator2.Listener {

    public final CommonShowcaseUrlActivity activity;

    public ShowcaseUrlLoadListener(CommonShowcaseUrlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(Animator2 animator) {
    }

    @Override
    public void onCancel(Animator2 animator) {
    }

    /**
     * Hides the progress view and clears the loading flag only when the animation ends; start and
     * cancel leave both untouched.
     */
    @Override
    public void onEnd(Animator2 animator) {
        activity.progressView.setVisibility(View.GONE);
        activity.isLoading = false;
    }
}
