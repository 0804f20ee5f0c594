package app.shopify;

import android.util.Log;

import io.swagger.client.ApiException;
import shopifyapi.QueryResult;

/**
 * Logs failed Storefront and backend requests with the operation they belong to.
 */
public final class ShopifyLogger {
    private ShopifyLogger() {
    }

    /**
     * Logs one failed request: request is what was sent (query text, DTO or description), error
     * the ApiException or graph result, source the service ("Shopify", "AppBackend", ...),
     * operation the endpoint or query name and tag an optional request id.
     */
    public static void log(Object request, Object error, String source, String operation, String tag) {
        // For example, "AppBackend /api/config/locales [r1] failed: status 500 ...; request: ".
        // The brackets appear only when a tag is given.
        Log.w("ShopifyLogger", source + " " + operation + (tag != null ? " [" + tag + "]" : "") + " failed: "
                + describeError(error) + "; request: " + request);
    }

    /** A graph request whose result was a failure or carried errors. */
    public static void logError(Object request, Object result, String source, String operation, String tag) {
        // This, logApiError and logQueryError all log the same way; the names only mark the kind
        // of failure.
        log(request, result, source, operation, tag);
    }

    /** A backend request that failed with an ApiException. */
    public static void logApiError(Object request, Object error, String source, String operation, String tag) {
        log(request, error, source, operation, tag);
    }

    /** The message of a failure: the GraphQL error messages, the exception message or the HTTP status and body. */
    public static String describeError(Object error) {
        if (error instanceof QueryResult.QuerySuccess) {
            // A QuerySuccess is logged only when it carried errors, so the errors list is what
            // describes it.
            return "errors " + ((QueryResult.QuerySuccess<?>) error).response.errors;
        }
        if (error instanceof QueryResult.ErrorResponse) {
            Exception e = ((QueryResult.ErrorResponse<?>) error).error;
            // An ErrorResponse with no exception is written as "no response".
            return e == null ? "no response" : e.toString();
        }
        if (error instanceof ApiException) {
            ApiException e = (ApiException) error;
            // The response body is added only when there is one.
            return "status " + e.getCode() + " " + e.getMessage() + (e.getResponseBody() != null ? " " + e.getResponseBody() : "");
        }
        return String.valueOf(error);
    }

    /** A graph query whose result was a failure or carried errors. */
    public static void logQueryError(Object request, Object result, String source, String operation, String tag) {
        log(request, result, source, operation, tag);
    }
}
