/*
 * Moves the checkout web view one page forward when tapped, and does nothing when there is no
 * forward history.
 */
package app.callbacks3;

import android.view.View;

import com.belrito.base.activity.CommonWebCheckoutActivity;

/**
 * Forward button listener
 */
public final class WebCheckoutForwardListener implements View.OnClickListener {

    public final CommonWebCheckoutActivity activity;

    /**
     * Constructor
     * @param activity the calling activity
     */
    public WebCheckoutForwardListener(CommonWebCheckoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.webView.canGoForward()) {
            this.activity.webView.goForward();
        }
    }
}
