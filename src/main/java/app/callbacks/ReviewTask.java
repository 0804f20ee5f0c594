/*
 * Runnable whose type code picks the job. Type 0 calls fullScroll on the review fragment's scroll
 * view. Any other type calls accept(null, null) on a ResultConsumer held as target.
 */
package app.callbacks;

import com.belrito.base.fragment.CommonReviewFragment;

import results.ResultConsumer;

public final class ReviewTask implements Runnable {
    public final int type;
    public final Object target;

    public ReviewTask(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                CommonReviewFragment commonReviewFragment = (CommonReviewFragment) this.target;
                commonReviewFragment.scrollView.fullScroll(130);
                return;
            default:
                ((ResultConsumer) this.target).accept(null, null);
                return;
        }
    }
}
