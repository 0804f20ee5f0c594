package io.swagger.client;

import java.util.List;
import java.util.Map;

/**
 * Receives the outcome of an asynchronous backend call. It is invoked on the client's worker
 * thread; implementors post to the main thread themselves.
 *
 * The long names (onFailure, onSuccess, onUploadProgress, onDownloadProgress) forward to their
 * shrunk names (a, c, b, d), which the start-up's authentication and initial-data callbacks (the
 * licence check's path) still override; the client only ever calls the long names.
 */
public interface ApiCallback<T> {

    /**
     * The client only calls this name. The default forwards to a, so an override of a still
     * receives failures. Overriding onFailure without calling the default leaves a unreached.
     */
    default void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
        a(e, statusCode, responseHeaders);
    }

    default void a(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
    }

    /**
     * Success is forwarded to c the same way. An override of onSuccess that skips the default
     * hides an override of c.
     */
    default void onSuccess(T result, int statusCode, Map<String, List<String>> responseHeaders) {
        c(result, statusCode, responseHeaders);
    }

    default void c(T result, int statusCode, Map<String, List<String>> responseHeaders) {
    }

    /**
     * Progress comes once per direction, after the whole body is written or read, so done is
     * always true and both counts are equal.
     */
    default void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
        b(bytesWritten, contentLength, done);
    }

    default void b(long bytesWritten, long contentLength, boolean done) {
    }

    default void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
        d(bytesRead, contentLength, done);
    }

    default void d(long bytesRead, long contentLength, boolean done) {
    }
}
