// Stand-in for the Realm database (io.realm), in memory, for the Robolectric host; not the real library.
package io.realm;

/** Base class of the model classes. */
public abstract class RealmObject implements RealmModel {

    /** False for null and for an object deleted from the store, true otherwise (stored or never stored). */
    public static <E extends RealmModel> boolean isValid(E object) {
        return Realm.isValidObject(object);
    }

    /** The Realm this object is stored in, or null when it is not stored (unmanaged). */
    public Realm getRealm() {
        return Realm.realmOf(this);
    }
}
