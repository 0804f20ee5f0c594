// Stands in for the hosted store's Storefront SDK surface (the graph call result), written from the app's callers.
package shopifyapi;

import api.ResponseData;
import shop.graphql.FieldEditor;

/** What a graph call hands its callback: a response (which may carry GraphQL errors) or a failure. */
public abstract class QueryResult<T extends FieldEditor> {
    private QueryResult() {
    }

    /** The server answered; response, envelope, result and data are the same object under the names callers use. */
    public static final class QuerySuccess<T extends FieldEditor> extends QueryResult<T> {
        public final ResponseData<T> response;
        public final ResponseData<T> envelope;
        public final ResponseData<T> result;
        public final ResponseData<T> data;

        public QuerySuccess(ResponseData<T> response) {
            this.response = response;
            this.envelope = response;
            this.result = response;
            this.data = response;
        }
    }

    /** The call failed (network, HTTP status or unreadable body); error and exception are the same object. */
    public static final class ErrorResponse<T extends FieldEditor> extends QueryResult<T> {
        public final Exception error;
        public final Exception exception;

        public ErrorResponse(Exception error) {
            this.error = error;
            this.exception = error;
        }
    }
}
