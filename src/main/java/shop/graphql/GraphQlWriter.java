package shop.graphql;

abstract public class GraphQlWriter<T extends GraphQlWriter> {
    public final StringBuilder builder;
    public boolean first = true;

    public GraphQlWriter(StringBuilder b) {
        this.builder = b;
    }

    /** Appends s as a quoted string literal. */
    public static void append(StringBuilder builder, String s) {
        appendQuoted(builder, s);
    }

    /** Appends s as a quoted string literal (the name the address mutations call it by). */
    public static void appendQuotedString(StringBuilder builder, String s) {
        appendQuoted(builder, s);
    }

    /** Appends s as a quoted string literal (the name the checkout input writer calls it by). */
    public static void appendString(StringBuilder builder, String s) {
        appendQuoted(builder, s);
    }

    public static void appendQuoted(StringBuilder builder, String s) {
        builder.append('"');
        for (char ch : s.toCharArray()) {
            switch (ch) {
                case '"':
                case '\\':
                    builder.append('\\').append(ch);
                    break;
                case '\r':
                    builder.append("\\r");
                    break;
                case '\n':
                    builder.append("\\n");
                    break;
                default:
                    if (ch < ' ')
                        builder.append(String.format("\\u%04x", (int) ch));
                    else
                        builder.append(ch);
            }
        }
        builder.append('"');
    }

    /**
     * Fields and fragments share the first flag, so a comma goes before every entry except the
     * very first.
     */
    public void appendField(String name) {
        if (!first)
            builder.append(',');
        else
            first = false;
        builder.append(name);
    }

    public void appendFragment(String typeCondition) {
        if (!first)
            builder.append(',');
        else
            first = false;
        // The brace is left open for the caller to close.
        builder.append("... on ").append(typeCondition).append('{');
    }

    public void startField(String name) {
        appendField(name);
    }
}
