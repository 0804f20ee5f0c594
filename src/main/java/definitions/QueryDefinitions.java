package definitions;

import api.ApiModels;

/** Query definitions shared as single instances. */
public final class QueryDefinitions {
    /**
     * The selection OrderQueryWriter's query definition appends to the query root. Which root
     * fields it asked for is not known from the callers, so it writes none.
     */
    public static final ApiModels.QueryDefinition nestedDefinition = root -> {
    };

    /**
     * Only holds the shared definitions, so it is never instantiated.
     */
    private QueryDefinitions() {
    }

    /**
     * The selection MultiCallback's query by id asks of its node. Which fields is not known from
     * the callers, so it writes none (the node's __typename is asked all the same).
     */
    public static final ApiModels.NodeFragment byIdQuery = node -> {
    };
}
