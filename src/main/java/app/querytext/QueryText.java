package app.querytext;

/** Appends runs of query text (separators, field names and braces) to a query buffer. */
public final class QueryText {
    private QueryText() {
    }

    /** Writes c1, a, c2, b in that order. */
    public static void append(StringBuilder sb, char c1, String a, char c2, String b) {
        // For example, ('(', "first", ':', "10") writes "(first:10".
        sb.append(c1).append(a).append(c2).append(b);
    }

    /** Writes a, c1, c2, b in that order. */
    public static void append(StringBuilder sb, String a, char c1, char c2, String b) {
        sb.append(a).append(c1).append(c2).append(b);
    }
}
