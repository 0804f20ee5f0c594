// Stand-in for the Realm database (io.realm), in memory, for the Robolectric host; not the real library.
package io.realm.internal;

import io.realm.Realm;
import io.realm.RealmModel;

/** The stored objects of one model class, as reached through Realm.p.g(clazz). */
public final class Table {

    private final Realm realm;
    private final Class<? extends RealmModel> clazz;

    public Table(Realm realm, Class<? extends RealmModel> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    /** clear() under its shrunk name: deletes every object of the class (Realm.delete(clazz)). */
    public void e() {
        realm.delete(clazz);
    }
}
