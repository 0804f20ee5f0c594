/*
 * Orders Collection2 items by title. Both titles are lower-cased, then compared with the
 * comparator that d_2.c returns for "tr" and "TR". Both titles must be non-null.
 */
package app.callbacks3;

import model.Collection2;

import java.util.Comparator;

public final class CaseInsensitiveNameComparator implements Comparator {
    /**
     * Shared instance, so callers can sort without allocating a comparator.
     */
    public static final CaseInsensitiveNameComparator INSTANCE = new CaseInsensitiveNameComparator();

    @Override
    public final int compare(Object o1, Object o2) {
        Collection2 filterItem1 = (Collection2) o1;
        Collection2 filterItem2 = (Collection2) o2;
        return android.support.v4.media.d_2.c("tr", "TR").compare(filterItem1.getTitle().toLowerCase(), filterItem2.getTitle().toLowerCase());
    }
}
