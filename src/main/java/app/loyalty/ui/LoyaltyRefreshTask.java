/*
 * Runnable posted to the UI thread by LoyaltyLoadCallback that reloads the fragment's web view
 * only when refresh, the load's success flag, is true.
 */
package app.loyalty.ui;

import com.belrito.base.fragment.loyalty.LoyaltyLionFragment;

public final class LoyaltyRefreshTask implements Runnable {
    public final LoyaltyLionFragment fragment;

    public final boolean refresh;

    public LoyaltyRefreshTask(LoyaltyLionFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public final void run() {
        if (refresh) {
            fragment.loadWebView();
        }
    }
}
