/*
 * Receives the outcome of a notifications page request. On failure it calls the result callback
 * with false and drops the exception, status code and headers. On success it hands the page DTO,
 * the callback and the stored page number to a NotificationConverterTask posted on the main
 * looper.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.NotificationListPaginatedDto;

import java.util.Map;

/**
 * API callback for a page of notifications; a failure is reported as such, progress is ignored.
 */
public class NotificationsCallback implements ApiCallback {
    public final int pageNumberlocal;
    public final ResultCallback callbackLocal;

    public NotificationsCallback(ResultCallback callback, int pageNo) {
        this.callbackLocal = callback;
        this.pageNumberlocal = pageNo;
    }

    @Override
    public void onFailure(ApiException exception, int statusCode, Map headers) {
        this.callbackLocal.onResult(false);
    }

    @Override
    public void onSuccess(Object result, int statusCode, Map headers) {
        NotificationListPaginatedDto notificationListPaginatedDto = (NotificationListPaginatedDto) result;
        // Posting runs the conversion task on the main thread, whichever thread delivered
        // onSuccess. A result of any other type fails the cast above with ClassCastException.
        new Handler(Looper.getMainLooper()).post(new NotificationConverterTask(notificationListPaginatedDto, this.callbackLocal, this.pageNumberlocal));
    }

    @Override
    public void onUploadProgress(long bytesRead, long contentLength, boolean done) {
    }

    @Override
    public void onDownloadProgress(long bytesWritten, long contentLength, boolean done) {
    }
}
