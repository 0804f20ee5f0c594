package cart;

import com.belrito.BelritoApplication;

import java.util.ArrayList;
import java.util.Iterator;

/** The variant ids stored in the basket. */
public final class CartIdProvider {
    private CartIdProvider() {
    }

    /** The basket's variant ids in the order they were added (a copy, so the basket may change meanwhile). */
    public static Iterator<String> iterator(BelritoApplication application) {
        // A snapshot of the keys. The basket can change during iteration without a
        // ConcurrentModificationException, and remove on this iterator leaves the basket alone.
        return new ArrayList<>(application.basketItems.keySet()).iterator();
    }

    /**
     * The same as iterator.
     */
    public static Iterator<String> getCartIds(BelritoApplication application) {
        return iterator(application);
    }

    /**
     * The same as iterator.
     */
    public static Iterator<String> iterateBasketKeys(BelritoApplication application) {
        return iterator(application);
    }

}
