package entities;

import io.realm.RealmList;
import io.realm.RealmObject;

/** The multi-store settings: the stores (each with its language) an app offers. */
public class MultiStoreConfig extends RealmObject {
    public RealmList<StoreEntity> stores = new RealmList<>();

    public RealmList<StoreEntity> getStores() {
        return stores;
    }

    // Members are added below this line as the screens and tasks that use them come in.
}
