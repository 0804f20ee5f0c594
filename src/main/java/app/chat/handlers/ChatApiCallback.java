/*
 * Receives the outcome of a chat request from the swagger API client. A failure is reported with
 * the chat and its id, then shown through MessageLoadErrorRunnable on the UI thread. A success
 * posts a task for the activity to the UI thread.
 */
package app.chat.handlers;

import com.google.android.exoplayer2.ui.f0_2;
import com.belrito.base.activity.chat.MessageScreenActivity;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.Chat;

import java.util.Map;

import app.shopify.AuthErrorReporter;

public class ChatApiCallback implements ApiCallback {

	public final MessageScreenActivity activity;
	public final Chat chat;
	public final String chatId;

	public ChatApiCallback(MessageScreenActivity activity, final Chat chat, String chatId) {
		super();
		this.activity = activity;
		this.chat = chat;
		this.chatId = chatId;
	}

	@Override
	public void onFailure(ApiException exception, int code, Map responseHeaders) {
		AuthErrorReporter.reportApiError(chat, exception, "ExampleVendor", "/api/chat", chatId);
		// The HTTP status code travels along so the error runnable can treat 404 apart from every
		// other failure.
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
		Chat chatResult = (Chat) result;
		activity.runOnUiThread(new f0_2(activity, 2));
	}
}
