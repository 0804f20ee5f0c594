/*
 * Applies a filter-loading result to the filters screen and reports the outcome through the
 * callback. A successful result whose first argument is a JSONObject is stored and parsed into the
 * screen's filter list, and filters are marked unchanged before true is reported. Failure or empty
 * arguments report false.
 */
package app.callbacks3;

import analytics.BooleanCallback;
import com.belrito.base.activity.CommonFiltersActivity;
import filters.FilterParser;

import org.json.JSONObject;

public final class FiltersLoadRunnable implements Runnable {

    public final CommonFiltersActivity activity;
    public final boolean success;
    public final Object[] args;
    public final BooleanCallback callback;

    @Override
    public final void run() {
        boolean success = this.success;
        Object[] args = this.args;
        BooleanCallback callback = this.callback;
        try {
            if (success) {
                if (args != null && args.length > 0) {
                    // args[0] must be a JSONObject. A wrong type, or an exception from parsing or
                    // from the callback, is caught below and only printed, so the callback may
                    // never be called.
                    activity.filterJson = (JSONObject) args[0];
                    activity.filters = FilterParser.parse(activity.filterJson);
                    // Cleared after a fresh load. ToolbarClickListener sets it back to true when a
                    // rating filter is applied.
                    activity.filtersChanged = false;
                    callback.onResult(true);
                } else {
                    callback.onResult(false);
                }
            } else {
                callback.onResult(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public FiltersLoadRunnable(CommonFiltersActivity activity, boolean success, Object[] args, BooleanCallback callback) {
        this.activity = activity;
        this.success = success;
        this.args = args;
        this.callback = callback;
    }
}
