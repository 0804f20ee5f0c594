package app.callbacks3;

import model.Collection;

import java.util.Comparator;

/**
 * Same ordering as NameComparator: lower-cased titles compared with the comparator returned for
 * "tr"/"TR".
 */
public final class CaseInsensitiveNameComparator implements Comparator {
    public static final CaseInsensitiveNameComparator INSTANCE = new CaseInsensitiveNameComparator();

    @Override
    public final int compare(Object o1, Object o2) {
        Collection filterItem1 = (Collection) o1;
        Collection filterItem2 = (Collection) o2;
        // A collection with a null title throws NullPointerException.
        return android.support.v4.media.d_2.c("tr", "TR").compare(filterItem1.getTitle().toLowerCase(), filterItem2.getTitle().toLowerCase());
    }
}
