/*
 * Refreshes the search filter screen's data. When reload is set, it appends the collections from
 * the default Realm to the screen's list and sorts the list with ListItemNameComparator. It then
 * posts a FilterDataEvent on the default EventBus in every case.
 */
package app.callbacks3;

import io.realm.Realm;

import analytics.BasketUtils;
import com.belrito.base.activity.CommonSearchFilterActivity;
import org.greenrobot.eventbus.EventBus;
import events.FilterDataEvent;

import java.util.Collections;

public final class SearchFilterSortRunnable implements Runnable {

    public final CommonSearchFilterActivity activity;
    public final boolean reload;

    @Override
    public final void run() {
        CommonSearchFilterActivity activity = this.activity;
        boolean reload = this.reload;
        if (reload) {
            // Appends to the existing list rather than replacing it, and the sort that follows
            // covers both old and new items.
            activity.collections.addAll(BasketUtils.getCollections(Realm.getDefaultInstance()));
            Collections.sort(activity.collections, ListItemNameComparator.INSTANCE);
        }
        FilterDataEvent event = new FilterDataEvent();
        // Posted even when reload is false, so subscribers are told to refresh either way.
        EventBus.getDefault().post(event);
    }

    public SearchFilterSortRunnable(CommonSearchFilterActivity activity, boolean reload) {
        this.activity = activity;
        this.reload = reload;
    }
}
