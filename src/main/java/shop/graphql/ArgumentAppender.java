/*
 * Writes a GraphQL argument list into a shared StringBuilder: an opening parenthesis before the
 * first name, then a comma before each later one. Each name may be added only once per appender.
 */
package shop.graphql;

import java.util.HashSet;
import java.util.Set;

public abstract class ArgumentAppender {
    public final StringBuilder builder;
    public final Set<String> specifiedArgs = new HashSet<>();
    public boolean firstArg;

    public ArgumentAppender(StringBuilder builder, boolean firstArg) {
        this.builder = builder;
        this.firstArg = firstArg;
    }

    public void appendArgument(String name) {
        // Set.add returns false for a repeat, so a duplicate name throws before the builder
        // changes. For example, with firstArg true, appending a and then b writes (a: and later
        // ,b: around the caller's values.
        if (!specifiedArgs.add(name))
            throw new RuntimeException("Already specified argument " + name);
        if (firstArg) {
            firstArg = false;
            builder.append('(');
        } else {
            builder.append(',');
        }
        builder.append(name).append(':');
    }
}
