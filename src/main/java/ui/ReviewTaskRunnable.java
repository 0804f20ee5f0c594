package ui;

import android.view.View;

import com.belrito.base.fragment.CommonReviewFragment;

/** Kind 0: after the order summary is drawn, its scroll view returns to the top. */
public final class ReviewTaskRunnable implements Runnable {
    public final CommonReviewFragment fragment;
    public final int kind;

    public ReviewTaskRunnable(CommonReviewFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        // kind is not checked: every kind scrolls to the top, and scrollView has to be set by
        // then.
        fragment.scrollView.fullScroll(View.FOCUS_UP);
    }
}
