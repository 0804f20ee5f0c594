/*
 * Named GraphQL directive that prints as its name after an @, so include prints as @include.
 */
package shop.graphql;

abstract public class GraphQLDirective {
    public final String name;

    public GraphQLDirective(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "@" + name;
    }
}
