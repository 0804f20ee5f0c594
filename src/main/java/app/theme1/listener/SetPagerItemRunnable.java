/*
 * Moves the product detail image pager to a fixed page when run. The position is captured at
 * construction, so the move can be queued and applied later.
 */
package app.theme1.listener;

import com.belrito.theme1.activity.Theme1ProductDetailActivity;

public final class SetPagerItemRunnable implements Runnable {
    public final Theme1ProductDetailActivity activity;
    public final int position;

    @Override
    public final void run() {
        Theme1ProductDetailActivity activity = this.activity;
        int position = this.position;
        activity.imagePager.setCurrentItem(position);
    }

    public SetPagerItemRunnable(Theme1ProductDetailActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }
}
