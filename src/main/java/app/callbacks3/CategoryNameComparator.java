/*
 * Orders Category objects by name. Both names are lowercased with the device's default locale and
 * compared with the Collator returned by d_2.c for "tr" and "TR". INSTANCE is a shared comparator,
 * and a null name throws NullPointerException.
 */
package app.callbacks3;

import model.Category;

import java.text.Collator;
import java.util.Comparator;

public final class CategoryNameComparator implements Comparator {
    public static final CategoryNameComparator INSTANCE = new CategoryNameComparator();

    @Override
    public final int compare(Object a, Object b) {
        Category entity1 = (Category) a;
        Category entity2 = (Category) b;
        Collator collator = android.support.v4.media.d_2.c("tr", "TR");
        return collator.compare(entity1.getName().toLowerCase(), entity2.getName().toLowerCase());
    }
}
