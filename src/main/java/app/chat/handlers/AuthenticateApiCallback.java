/*
 * Receives the outcome of an authentication request made through the swagger API client. On
 * failure it reports the error with the request DTO and tag, then shows the load error on the UI
 * thread. On success it stores the returned token on the application and continues on the UI
 * thread through a deferred task that holds this callback.
 */
package app.chat.handlers;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.chat.MessageScreenActivity;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.AuthenticateDto;
import io.swagger.client.model.AuthenticateResponseDto;

import java.util.Map;

import app.shopify.AuthErrorReporter;

import app.tasks2.DeferredTask;

public class AuthenticateApiCallback implements ApiCallback {

    public final MessageScreenActivity activity;
    public final AuthenticateDto dto;
    public final String requestTag;

    public AuthenticateApiCallback(MessageScreenActivity activity, AuthenticateDto dto, String requestTag) {
        this.activity = activity;
        this.dto = dto;
        this.requestTag = requestTag;
    }

    @Override
    public void onFailure(ApiException exception, int code, Map responseHeaders) {
        AuthErrorReporter.reportApiError(dto, exception, "ExampleVendor", "/authenticate", requestTag);
        // MessageLoadErrorRunnable changes views, which Android allows only on the UI thread, so
        // it is posted there rather than run directly.
        activity.runOnUiThread(new MessageLoadErrorRunnable(activity, code));
    }

    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {
    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {
    }

    @Override
    public void onSuccess(Object result, int statusCode, Map responseHeaders) {
        AuthenticateResponseDto authenticateResult = (AuthenticateResponseDto) result;
        // The token is written before the deferred task is posted, so anything that task starts
        // can already use it.
        BelritoApplication.instance.accessToken =
                authenticateResult.b();
        activity.runOnUiThread(new DeferredTask(this, 4));
    }
}
