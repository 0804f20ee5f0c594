package androidx.constraintlayout.core.state;

/** App helper the shrinker placed in this package: adds fields to a selection, sets labels. */
public final class n_2 {
    private n_2() {
    }

    /** Adds the four fields, in order, to the selection. */
    public static void c(shop.graphql.GraphQlWriter<?> query, String a, String b, String c, String d) {
        // Same four-field writer as l_2.b and m_2.c.
        query.appendField(a);
        query.appendField(b);
        query.appendField(c);
        query.appendField(d);
    }

    /** Sets the view's label to the string resource. */
    public static void b(android.content.res.Resources res, int resId, android.widget.TextView view) {
        // getString throws for an id with no string resource.
        view.setText(res.getString(resId));
    }

    /** Starts the screen class from the context. */
    public static void a(android.content.Context context, Class<?> screen) {
        // From a non-Activity context this start needs FLAG_ACTIVITY_NEW_TASK, which is not set
        // here.
        context.startActivity(new android.content.Intent(context, screen));
    }
}
