// Stand-in for the Realm database (io.realm), in memory, for the Robolectric host; not the real library.
package io.realm;

import java.util.ArrayList;

/**
 * A model's list field. A plain list; inside a stored object it is the stored list itself, so
 * changes made to it inside a transaction are what the store holds.
 */
public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
    }

    /** Whether the list can be used; an in-memory list always can. */
    public boolean isValid() {
        // Stays true even after the owning object is deleted, while a managed Realm list then
        // reports false.
        return true;
    }
}
