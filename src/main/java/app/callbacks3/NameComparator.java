/*
 * Sorts Collection2 items by lower-cased title using the comparator from d_2.c with "tr" and "TR".
 * This is the same ordering as CaseInsensitiveNameComparator. Titles must be non-null.
 */
package app.callbacks3;

import java.util.Comparator;

public final class NameComparator implements Comparator {
    public static final NameComparator INSTANCE = new NameComparator();

    @Override
    public final int compare(Object o1, Object o2) {
        model.Collection2 collection1 = (model.Collection2) o1;
        model.Collection2 collection2 = (model.Collection2) o2;

        return android.support.v4.media.d_2.c("tr", "TR").compare(collection1.getTitle().toLowerCase(), collection2.getTitle().toLowerCase());
    }
}
