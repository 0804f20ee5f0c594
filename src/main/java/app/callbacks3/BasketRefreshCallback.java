/*
 * Receives a boolean result and posts a BasketRefreshRunnable to the activity's UI thread. That
 * runnable carries the result and the flag given at construction, so the actual update happens on
 * the UI thread.
 */
package app.callbacks3;

import analytics.BooleanCallback;
import com.belrito.base.activity.CommonBasketActivity;

/**
 * Passes a basket refresh result on to the UI thread.
 */
public final class BasketRefreshCallback implements BooleanCallback {

    public final CommonBasketActivity activity;
    public final boolean flag;

    public BasketRefreshCallback(CommonBasketActivity activity, boolean value) {
        this.activity = activity;
        this.flag = value;
    }

    @Override
    public final void onResult(boolean result) {
        activity.runOnUiThread(new BasketRefreshRunnable(activity, result, flag));
    }
}
