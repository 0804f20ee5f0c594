package androidx.constraintlayout.core.state;

/** App helper the shrinker placed in this package: writes an inline fragment with one field. */
public final class o_2 {
    private o_2() {
    }

    /** Opens "... on typeCondition{" through the writer, then writes field and c into the query text. */
    public static void b(shop.graphql.GraphQlWriter<?> query, String typeCondition, StringBuilder sb, String field, char c) {
        // The fragment opens before field and c are written, so field lands inside it.
        query.appendFragment(typeCondition);
        sb.append(field).append(c);
    }
}
