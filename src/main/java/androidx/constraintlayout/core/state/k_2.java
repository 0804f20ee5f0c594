package androidx.constraintlayout.core.state;

/** App helper the shrinker placed in this package: small writers of query text and maps. */
public final class k_2 {
    private k_2() {
    }

    /** Writes a, c1, b, c2 into the query text. */
    public static void c(StringBuilder sb, String a, char c1, String b, char c2) {
        // Nothing is escaped, so every part must be raw query text.
        sb.append(a).append(c1).append(b).append(c2);
    }

    /** A map holding the one entry key to value. */
    public static java.util.HashMap b(String key, Object value) {
        java.util.HashMap map = new java.util.HashMap();
        // A mutable HashMap, so callers may add entries later.
        map.put(key, value);
        return map;
    }

    /** The largest image side the app asks the storefront for: the screen's width in pixels. */
    public static Integer a(android.content.Context context) {
        // Width in physical pixels for the current orientation, so landscape asks for larger
        // images.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
