// Stand-in for the Realm database (io.realm), in memory, for the Robolectric host; not the real library.
package io.realm;

import io.realm.internal.Table;

/** The schema of a Realm instance (field Realm.p); only the table lookup is used. */
public final class RealmSchema {

    private final Realm realm;

    RealmSchema(Realm realm) {
        this.realm = realm;
    }

    /** getTable(clazz) under its shrunk name: the table holding the objects of clazz. */
    public Table g(Class<? extends RealmModel> clazz) {
        return new Table(realm, clazz);
    }
}
