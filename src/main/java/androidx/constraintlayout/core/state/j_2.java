package androidx.constraintlayout.core.state;

/** App helper the shrinker placed in this package: small writers of query text. */
public final class j_2 {
    private j_2() {
    }

    /** Writes a, c, b into the query text (e.g. "amount,currencyCode"). */
    public static void d(StringBuilder sb, String a, char c, String b) {
        // Written as is with no escaping, so a and b must be valid field names.
        sb.append(a).append(c).append(b);
    }

    /** The line edges (ApiModels.OrderLine) of the checkout; none when it has no lines. */
    public static java.util.Iterator c(api.ApiModels.Cart cart) {
        api.ApiModels.LineItemConnection lines = cart != null ? cart.getLineItems() : null;
        // A null cart or connection gives an empty iterator, so callers loop zero times instead of
        // throwing.
        return lines != null ? lines.getEdges().iterator() : java.util.Collections.emptyIterator();
    }
}
