// Stand-in for the Realm database (io.realm), in memory, for the Robolectric host; not the real library.
package io.realm;

/** Direction for RealmQuery.sort. */
public enum Sort {
    ASCENDING,
    DESCENDING
}
