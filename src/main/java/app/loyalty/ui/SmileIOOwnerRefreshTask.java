/*
 * Runnable that calls loadWebView on the this$0 object held by the given
 * SmileIOFragment.ResultListener when refresh is true, and does nothing otherwise.
 */
package app.loyalty.ui;

import com.belrito.base.fragment.loyalty.SmileIOFragment;

public final class SmileIOOwnerRefreshTask implements Runnable {
    public final SmileIOFragment.ResultListener owner;

    public final boolean refresh;

    public SmileIOOwnerRefreshTask(SmileIOFragment.ResultListener owner, boolean refresh) {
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
