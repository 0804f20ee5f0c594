package entities;

import io.realm.RealmList;
import io.realm.RealmObject;

/** The multi-store settings: the stores (each with its language) an app offers. */
public class MultiStoreConfig extends RealmObject {
    /**
     * Starts empty rather than null, and getStores returns this list itself.
     */
    public RealmList<StoreEntity> stores = new RealmList<>();

    public RealmList<StoreEntity> getStores() {
        return stores;
    }
}
