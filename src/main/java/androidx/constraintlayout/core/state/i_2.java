package androidx.constraintlayout.core.state;

/** App helper the shrinker placed in this package: small writers of query text and view labels. */
public final class i_2 {
    private i_2() {
    }

    /** Writes c1, s, c2 into the query text. */
    public static void b(StringBuilder sb, char c1, String s, char c2) {
        // Nothing is quoted or escaped, so s must already be valid query text.
        sb.append(c1).append(s).append(c2);
    }

    /** Sets the view's label to the string resource. */
    public static void a(android.content.res.Resources res, int resId, android.widget.TextView view) {
        // getString throws for an id with no string resource.
        view.setText(res.getString(resId));
    }
}
