/*
 * Click handler that posts a FilterEvent on the default EventBus, choosing the event kind from the
 * search screen's collections.
 */
package app.callbacks3;

import android.view.View;

import com.belrito.base.activity.CommonSearchFilterActivity;

import events.FilterEvent;
import model.Collection2;

import java.util.ArrayList;

public final class SearchClickListener
        implements View.OnClickListener {
    public final CommonSearchFilterActivity activity;

    public SearchClickListener(CommonSearchFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ArrayList<Collection2> collections = activity.collections;
        // For example, collections holding two entries posts "CATEGORY", while null or empty posts
        // "SEARCH". The list is read at click time, so later changes to it are seen.
        if (collections != null && collections.size() > 0) {
            org.greenrobot.eventbus.EventBus.getDefault()
                    .post(new FilterEvent("CATEGORY"));
        } else {
            org.greenrobot.eventbus.EventBus.getDefault()
                    .post(new FilterEvent("SEARCH"));
        }
    }
}
