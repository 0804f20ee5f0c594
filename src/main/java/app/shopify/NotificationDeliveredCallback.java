/*
 * Receives the outcome of reporting a notification as delivered. Only a failure has an effect: it
 * is logged with the API object, the exception and the message id under the delivered endpoint
 * path.
 */
package app.shopify;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.NotificationEndpointsApi;

import java.util.List;
import java.util.Map;

/**
 * Result of a notification delivery report; failures are only logged.
 */
public class NotificationDeliveredCallback implements ApiCallback<Void> {
    public final NotificationEndpointsApi api;
    public final String messageId;

    public NotificationDeliveredCallback(NotificationEndpointsApi api, String messageId) {
        this.api = api;
        this.messageId = messageId;
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
        ShopifyLogger.log(this.api, e, "Shopney", "/api/notification/delivered/", messageId);
    }

    /**
     * Success and progress events need no handling, so these overrides are empty.
     */
    @Override
    public void onSuccess(Void result, int statusCode, Map<String, List<String>> responseHeaders) {
    }

    @Override
    public void onUploadProgress(long bytes, long contentLength, boolean done) {
    }

    @Override
    public void onDownloadProgress(long bytes, long contentLength, boolean done) {
    }
}
