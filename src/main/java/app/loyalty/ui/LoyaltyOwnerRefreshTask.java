/*
 * Runnable that calls loadWebView on the this$0 object held by the given
 * LoyaltyLionFragment.ResultListener when refresh is true, and does nothing otherwise.
 */
package app.loyalty.ui;

import com.belrito.base.fragment.loyalty.LoyaltyLionFragment;

public final class LoyaltyOwnerRefreshTask implements Runnable {
    public final LoyaltyLionFragment.ResultListener owner;

    public final boolean refresh;

    public LoyaltyOwnerRefreshTask(LoyaltyLionFragment.ResultListener owner, boolean refresh) {
        this.owner = owner;
        this.refresh = refresh;
    }

    @Override
    public final void run() {
        if (refresh) {
            owner.this$0.loadWebView();
        }
    }
}
