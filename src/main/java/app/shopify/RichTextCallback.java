/*
 * Receives the result of a rich text request for a handle and language, and hands each outcome to
 * the main looper. Failure posts a RichTextErrorTask with the handle, exception, language,
 * callback and the number 1. Success casts the result to PdpRichTextResponseDto and posts a
 * ChatTaskRunnable with the callback, response and 1. The progress hooks do nothing.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import app.checkout.tasks.RichTextErrorTask;
import app.chat.handlers.ChatTaskRunnable;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.PdpRichTextResponseDto;

import java.util.Map;

public class RichTextCallback implements ApiCallback {

    public final ResultCallback callback;
    public final String handle;
    public final String language;

    public RichTextCallback(String h, String l, ResultCallback c) {
        this.handle = h;
        this.language = l;
        this.callback = c;
    }

    @Override
    public void onFailure(ApiException exception, int status, Map responseHeaders) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new RichTextErrorTask(handle, exception, language, callback, 1));
    }

    @Override
    public void onSuccess(Object result, int status, Map responseHeaders) {
        PdpRichTextResponseDto richtextResponse = (PdpRichTextResponseDto) result;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new ChatTaskRunnable(callback, richtextResponse, 1));
    }

    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

    }
}
