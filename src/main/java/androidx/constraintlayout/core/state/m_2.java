package androidx.constraintlayout.core.state;

/** App helper the shrinker placed in this package: adds a run of fields to a selection. */
public final class m_2 {
    private m_2() {
    }

    /** Adds the four fields, in order, to the selection. */
    public static void c(shop.graphql.GraphQlWriter<?> query, String a, String b, String c, String d) {
        // Same four-field writer as l_2.b and n_2.c, so a change here may be needed there too.
        query.appendField(a);
        query.appendField(b);
        query.appendField(c);
        query.appendField(d);
    }
}
