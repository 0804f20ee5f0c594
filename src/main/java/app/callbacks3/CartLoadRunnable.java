/*
 * Reads the filter collections from the local store, then marks filters as loaded. When the search
 * settings list collection ids, only those collections are looked up; otherwise all of them are. A
 * refresh event is posted at once from the calling thread and again 150 ms later on the main
 * thread.
 */
package app.callbacks3;

import android.os.Handler;
import android.os.Looper;

import com.belrito.BelritoApplication;

import java.util.ArrayList;

import analytics.BasketUtils;
import org.greenrobot.eventbus.EventBus;
import io.realm.Realm;
import uievents.RefreshFilterEvent;

/**
 * Helper runnable that loads the filter collections and posts refresh events
 */
public final class CartLoadRunnable implements Runnable {

    public static final CartLoadRunnable instance = new CartLoadRunnable();

    @Override
    public final void run() {
        final ArrayList list = new ArrayList();
        final Realm realm = Realm.getDefaultInstance();
        try {
            if (BasketUtils.getSearchSettings(realm).getCollectionIds() != null &&
                    BasketUtils.getSearchSettings(realm).getCollectionIds().size() > 0) {
                list.addAll(BasketUtils.findCollections(realm,
                        BasketUtils.getSearchSettings(realm).getCollectionIds()));
            } else {
                list.addAll(BasketUtils.getCollections(realm));
            }
        } finally {
            // Closing in finally releases the store instance even when a lookup throws.
            realm.close();
        }
        new Handler(Looper.getMainLooper()).postDelayed(PostEventRunnable.instance, 150L);
        // The flag is set before the immediate event is posted, so subscribers that check it see
        // true.
        BelritoApplication.instance.filtersLoaded = true;
        EventBus.getDefault().post(new RefreshFilterEvent());
    }
}
