package app.shop.data;

import shop.graphql.GraphQLDirective;

/** Writes a query's directives after its "query" keyword. */
public final class DirectiveAppender {
    private DirectiveAppender() {
    }

    /** Appends the prefix followed by the directive's text (for example " @inContext(country:US)") to the query. */
    public static void append(GraphQLDirective directive, StringBuilder prefix, StringBuilder query) {
        // Nothing is inserted between prefix and directive; any separator must already be in one
        // of them.
        query.append(prefix).append(directive);
    }
}
