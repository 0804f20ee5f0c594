package shop;

import shop.graphql.GraphQlWriter;

/** Small writers of selection sets. */
public final class FieldSelections {
    private FieldSelections() {
    }

    /** Adds the field to the selection, then writes c (usually the '}' that closes the selection). */
    public static void appendAndClose(GraphQlWriter<?> query, String field, StringBuilder sb, char c) {
        query.appendField(field);
        // Written right after the field, with nothing between them.
        sb.append(c);
    }
}
