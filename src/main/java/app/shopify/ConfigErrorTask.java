/*
 * Reports a failed initial-data config request. When run, it logs the API exception against the
 * store backend's /api/config/initial-data endpoint with the given label, then tells the callback
 * the request did not succeed.
 */
package app.shopify;

import io.swagger.client.ApiException;

public final class ConfigErrorTask implements Runnable {
    public final ApiException error;
    public final String label;
    public final ResultCallback callback;

    public ConfigErrorTask(ApiException apiException, String str, ResultCallback resultCallback) {
        this.error = apiException;
        this.label = str;
        this.callback = resultCallback;
    }

    @Override
    public final void run() {
        ApiException apiException = this.error;
        String str = this.label;
        ResultCallback resultCallback = this.callback;
        ShopifyLogger.logApiError("", apiException, "StoreBackend", "/api/config/initial-data", str);
        resultCallback.onResult(false);
    }
}
