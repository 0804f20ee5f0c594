// Stands in for the hosted store's Storefront SDK surface (the graph call result), written from the app's callers.
package shopifyapi;

import api.ResponseData;
import shop.graphql.FieldEditor;

/** What a graph call hands its callback: a response (which may carry GraphQL errors) or a failure. */
public abstract class QueryResult<T extends FieldEditor> {
    private QueryResult() {
    }

    /** The server answered (its response may carry GraphQL errors). */
    public static final class QuerySuccess<T extends FieldEditor> extends QueryResult<T> {
        public final ResponseData<T> response;

        public QuerySuccess(ResponseData<T> response) {
            this.response = response;
        }
    }

    /** The call failed (network, HTTP status or unreadable body). */
    public static final class ErrorResponse<T extends FieldEditor> extends QueryResult<T> {
        public final Exception error;

        public ErrorResponse(Exception error) {
            this.error = error;
        }
    }
}
