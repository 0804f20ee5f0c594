package app.shopify;

import io.swagger.client.ApiException;

/** Main-thread report of a failed locales request: logged with its request id, then a failure to the callback. */
public final class LocalesErrorRunnable implements Runnable {
    public final ApiException error;
    public final String requestId;
    public final ResultCallback callback;

    public LocalesErrorRunnable(ApiException error, String requestId, ResultCallback callback) {
        this.error = error;
        this.requestId = requestId;
        this.callback = callback;
    }

    @Override
    public void run() {
        // There is no request body to log, so an empty string stands as the request.
        ShopifyLogger.logApiError("", error, "AppBackend", "/api/config/locales", requestId);
        callback.onResult(false);
    }
}
