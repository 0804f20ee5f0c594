// Stand-in for the Realm database (io.realm), in memory, for the Robolectric host; not the real library.
package io.realm.internal;

import java.util.Iterator;

/** Holds the iterator type of query results (RealmResults.g_2). */
public final class OsResults {

    private OsResults() {
    }

    /** OsResults.Iterator under its shrunk name. */
    public abstract static class a_2<T> implements Iterator<T> {
    }
}
