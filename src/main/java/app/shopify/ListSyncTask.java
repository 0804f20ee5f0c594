/*
 * Runs after a list operation. On success it saves the product list through BasketUtils and passes
 * the update map and listener to a MapResultCallback, which continues once saving ends. On failure
 * it only reports false to the listener.
 */
package app.shopify;

import java.util.HashMap;
import java.util.List;

import analytics.BasketUtils;
import analytics.BooleanCallback;
import io.realm.Realm;

public final class ListSyncTask implements Runnable {
    public final boolean success;
    public final List items;
    /**
     * Map handed unchanged to MapResultCallback. This task never reads it.
     */
    public final HashMap updates;
    public final BooleanCallback listener;

    public ListSyncTask(boolean success, List list, HashMap hashMap, BooleanCallback booleanCallback) {
        this.success = success;
        this.items = list;
        this.updates = hashMap;
        this.listener = booleanCallback;
    }

    @Override
    public final void run() {
        boolean succeeded = this.success;
        List list = this.items;
        HashMap hashMap = this.updates;
        BooleanCallback booleanCallback = this.listener;
        if (succeeded) {
            // Obtains the default Realm instance on this thread before saving and closes it at
            // once.
            Realm.getDefaultInstance().close();
            BasketUtils.saveProducts(list, new MapResultCallback(hashMap, booleanCallback));
            return;
        }
        booleanCallback.onResult(false);
    }
}
