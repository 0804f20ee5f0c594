/*
 * On success, writes one cart item and its options to the default Realm in a single transaction,
 * then reports to the listener. On failure it only reports false. Options are copied into Realm
 * first so the item is given the managed copies, and the item itself is copied last.
 */
package app.shopify;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import model.CartItem;
import model.CartOption;
import analytics.BooleanCallback;
import io.realm.Realm;
import io.realm.RealmList;

public final class ShowcaseUpdateTask implements Runnable {
    public final boolean success;
    public final HashMap updates;
    public final BooleanCallback listener;

    public ShowcaseUpdateTask(boolean success, HashMap hashMap, BooleanCallback booleanCallback) {
        this.success = success;
        this.updates = hashMap;
        this.listener = booleanCallback;
    }

    @Override
    public final void run() {
        boolean succeeded = this.success;
        HashMap hashMap = this.updates;
        BooleanCallback booleanCallback = this.listener;
        if (succeeded) {
            Realm realm = null;
            try {
                realm = Realm.getDefaultInstance();
                // finish any open transaction before starting a new one
                if (realm.isInTransaction()) {
                    realm.commitTransaction();
                }
                realm.beginTransaction();
                // Only the first entry of the map is written. An empty map throws here and ends in
                // the catch.
                Map.Entry entry = (Map.Entry) hashMap.entrySet().iterator().next();
                RealmList<CartOption> realmList = new RealmList<>();
                for (CartOption cartOption : (RealmList<CartOption>) entry.getValue()) {
                    realmList.add(realm.copyToRealmOrUpdate(cartOption));
                }
                CartItem cartItem = (CartItem) entry.getKey();
                cartItem.setOptions(realmList);
                realm.copyToRealmOrUpdate(cartItem);
                realm.commitTransaction();
            } catch (Exception e) {
                // A failed write is rolled back and logged with the map, and the Realm is closed
                // in finally either way.
                if (realm != null && realm.isInTransaction()) {
                    realm.cancelTransaction();
                }
                Log.e("showcaseTest", "updateShowcaseItem " + hashMap);
            } finally {
                if (realm != null) {
                    realm.close();
                }
            }
            // Reached whether or not the try block threw, so the listener gets true even after a
            // rolled-back write.
            booleanCallback.onResult(true);
            return;
        }
        booleanCallback.onResult(false);
    }
}
