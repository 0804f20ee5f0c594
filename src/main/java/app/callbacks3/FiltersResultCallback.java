/*
 * Receives a filter-loading result on any thread and moves it onto the activity's UI thread. There
 * a FiltersLoadRunnable updates the screen's filter state and then calls the supplied boolean
 * callback.
 */
package app.callbacks3;

import analytics.BooleanCallback;
import com.belrito.base.activity.CommonFiltersActivity;

public final class FiltersResultCallback implements app.shopify.ResultCallback {

    public final CommonFiltersActivity activity;
    public final BooleanCallback callback;

    @Override
    public final void onResult(boolean success, Object[] args) {
        activity.runOnUiThread(new FiltersLoadRunnable(activity, success, args, callback));
    }

    public FiltersResultCallback(CommonFiltersActivity activity, BooleanCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }
}
