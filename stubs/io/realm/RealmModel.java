// Stand-in for the Realm database (io.realm), in memory, for the Robolectric host; not the real library.
package io.realm;

/** Marks a model class the store keeps; RealmObject implements it. */
public interface RealmModel {
}
