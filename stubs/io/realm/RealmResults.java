// Stand-in for the Realm database (io.realm), in memory, for the Robolectric host; not the real library.
package io.realm;

import io.realm.internal.OsResults;

import java.util.AbstractList;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * The objects a query found, in query order. A snapshot taken when the query ran: it is not
 * updated by later writes, and it cannot be added to or removed from. Its elements are the stored
 * objects themselves.
 */
public class RealmResults<E> extends AbstractList<E> {

    private final List<E> rows;

    /** The collection operator (first(...) lives on it as a). */
    public final CollectionOperator i = new CollectionOperator();

    /**
     * Realm's own RealmResults is live and updates itself after writes; this list stays as the
     * query found it.
     */
    RealmResults(List<E> rows) {
        this.rows = rows;
    }

    @Override
    public E get(int index) {
        return rows.get(index);
    }

    @Override
    public int size() {
        return rows.size();
    }

    /** OrderedRealmCollectionImpl's CollectionOperator. */
    public final class CollectionOperator {

        /**
         * firstImpl(shouldThrow, defaultValue): the first object; when there is none, throws if
         * shouldThrow, else returns defaultValue.
         */
        public E a(boolean shouldThrow, E defaultValue) {
            if (rows.isEmpty()) {
                if (shouldThrow) {
                    throw new IndexOutOfBoundsException("No results were found.");
                }
                return defaultValue;
            }
            return rows.get(0);
        }
    }

    /** OrderedRealmCollectionImpl.RealmCollectionIterator under its shrunk name. */
    public class g_2 extends OsResults.a_2<E> {

        private int next;

        @Override
        public boolean hasNext() {
            return next < rows.size();
        }

        @Override
        public E next() {
            if (next >= rows.size()) {
                throw new NoSuchElementException();
            }
            return rows.get(next++);
        }
    }
}
