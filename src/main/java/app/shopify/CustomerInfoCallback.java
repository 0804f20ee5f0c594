/*
 * Receives the outcome of a request sent with a CustomerInfoRequestDto and moves both outcomes
 * onto the main looper. Failure posts a DeleteAccountErrorTask holding the request, exception,
 * label and callback. Success ignores the Void result and posts a task built from the callback and
 * the number 4. The progress hooks are empty.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.CustomerInfoRequestDto;

import java.util.Map;

public class CustomerInfoCallback implements ApiCallback {

    public final String label;
    public final ResultCallback callback;
    public final CustomerInfoRequestDto customerInfo;

    public CustomerInfoCallback(CustomerInfoRequestDto ci, String st, ResultCallback rc) {
        this.customerInfo = ci;
        this.label = st;
        this.callback = rc;
    }


    @Override
    public void onFailure(ApiException exception, int status, Map responseHeaders) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new DeleteAccountErrorTask(customerInfo, exception, label, callback));
    }

    @Override
    public void onSuccess(Object result, int status, Map responseHeaders) {
        Void responseData = (Void) result;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new com.google.android.exoplayer2.ui.v_2(callback, 4));
    }

    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
    }
}
