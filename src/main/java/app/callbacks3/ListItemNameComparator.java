/*
 * Orders Collection2 items by title. Both titles are lowercased with the default locale and
 * compared with the Collator from d_2.c for "tr" and "TR", called on every compare; a null title
 * throws NullPointerException.
 */
package app.callbacks3;

import model.Collection2;

import java.text.Collator;
import java.util.Comparator;

public final class ListItemNameComparator implements Comparator {
    public static final ListItemNameComparator INSTANCE = new ListItemNameComparator();

    @Override
    public final int compare(Object a, Object b) {
        Collection2 item1 = (Collection2) a;
        Collection2 item2 = (Collection2) b;
        Collator collator = android.support.v4.media.d_2.c("tr", "TR");
        return collator.compare(item1.getTitle().toLowerCase(), item2.getTitle().toLowerCase());
    }
}
