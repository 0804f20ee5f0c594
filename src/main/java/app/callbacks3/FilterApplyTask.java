/*
 * Runnable that copies a filter result onto the filters activity and reports whether it was
 * applied. A non-null item list stores the items, categories, sort order, query, flag and the
 * categories parsed by FilterParser on the activity, then calls back true. A null list leaves the
 * activity untouched and calls back false. An exception raised inside ends run() without
 * rethrowing, and the callback is then not reached.
 */
package app.callbacks3;

import com.belrito.base.activity.CommonFiltersActivity;

import analytics.BooleanCallback;
import filters.FilterParser;

import java.util.List;

public final class FilterApplyTask
        implements Runnable {
    public final CommonFiltersActivity activity;
    public final List items;
    public final List categories;
    public final int sortOrder;
    public final String query;
    public final Boolean flag;
    public final BooleanCallback callback;

    public FilterApplyTask(CommonFiltersActivity activity, List items,
                           List categories, int sortOrder, String query,
                           Boolean flag, BooleanCallback callback) {
        this.activity = activity;
        this.items = items;
        this.categories = categories;
        this.sortOrder = sortOrder;
        this.query = query;
        this.flag = flag;
        this.callback = callback;
    }

    @Override
    public final void run() {
        CommonFiltersActivity activity = this.activity;
        List list = this.items;
        List categories = this.categories;
        int sortOrder =
                this.sortOrder;
        String query = this.query;
        Boolean flag = this.flag;
        BooleanCallback callback = this.callback;
        try {
            if (list != null) {
                // All fields are written before the callback, so a listener that reads the
                // activity in onResult(true) sees the new state.
                activity.items = list;
                activity.categories = categories;
                activity.sortOrder = sortOrder;
                // The parsed categories come from the same list stored just above, which keeps the
                // two in step.
                activity.parsedCategories = FilterParser.parse(categories);
                activity.query = query;
                activity.flag = flag;
                callback.onResult(true);
            } else {
                callback.onResult(false);
            }
        } catch (Exception e) {
        }
    }
}
