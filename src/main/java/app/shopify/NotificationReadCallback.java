/*
 * Swagger ApiCallback for a notification-read request. It acts only on failure, reporting the
 * error together with the notification id and endpoint, while the success and progress methods do
 * nothing.
 */
package app.shopify;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;

import java.util.Map;

public class NotificationReadCallback implements ApiCallback {
    public final String notificationId;
    public final String endpoint;

    public NotificationReadCallback(SessionInitializer service, String notificationId, String endpoint) {
        this.notificationId = notificationId;
        this.endpoint = endpoint;
    }

    @Override
    public void onFailure(ApiException exception, int statusCode, Map responseHeaders) {
        // The report message has the form notificationId:<id>, so an id of 42 gives
        // notificationId:42.
        StringBuilder sb = new StringBuilder();
        sb.append("notificationId:");
        sb.append(notificationId);
        String msg = sb.toString();
        // The endpoint given at construction is passed as the last report argument, after the
        // fixed service name and path.
        AuthErrorReporter.report(msg, exception, "Appforge", "/api/notification/read/", endpoint);
    }

    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean isRequest) {
    }

    @Override
    public void onSuccess(Object result, int statusCode, Map responseHeaders) {
        Void v = (Void) result;
    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean isResponse) {
    }
}
