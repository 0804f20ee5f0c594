package app.callbacks3;

import android.view.View;

import com.belrito.base.activity.CommonReviewListActivity;

/** Kind 0 hides the review list's progress view once a page request has ended. */
public final class ReviewLoadingRunnable implements Runnable {
    public final CommonReviewListActivity activity;
    public final int kind;

    public ReviewLoadingRunnable(CommonReviewListActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Every kind hides the view, so progressView must already exist when this runs.
        activity.progressView.setVisibility(View.GONE);
    }
}
