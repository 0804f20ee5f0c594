/*
 * Handles a failed send of a chat message. It first reports the error with a text naming the chat
 * id and the message. It then sends a 404 to the shared not-found handling and shows a plain error
 * message with an OK button for every other status.
 */
package app.chat.handlers;

import android.app.Activity;

import com.belrito.base.activity.chat.ChatScreen;
import com.belrito.base.activity.chat.ChatScreenWrapper;

import io.swagger.client.ApiException;
import io.swagger.client.model.Message;

import app.shopify.AuthErrorReporter;

import analytics.AppUtils;
import analytics.AlertHelper;

import app.R;

public final class SendMessageErrorRunnable implements Runnable {

    public final ChatScreenWrapper holder;
    public final String chatId;
    public final Message message;
    public final ApiException error;
    public final String endpoint;
    public final int statusCode;

    public SendMessageErrorRunnable(
            ChatScreenWrapper holder,
            String chatId,
            Message message,
            ApiException error,
            String endpoint,
            int statusCode
    ) {
        this.holder = holder;
        this.chatId = chatId;
        this.message = message;
        this.error = error;
        this.endpoint = endpoint;
        this.statusCode = statusCode;
    }

    @Override
    public final void run() {
        // The message is joined by string concatenation, so its toString output goes into the
        // report, and a null message appears as "null".
        AuthErrorReporter.reportApiError("chatId:" + chatId + ", message:" + message, error, "ExampleVendor", "/api/chat", endpoint);
        if (statusCode == 404) {
            // The screen's context is cast to Activity here, so this branch needs that context to
            // be an Activity or it throws ClassCastException.
            AppUtils.handleNotFound((Activity) holder.screen.context);
        } else {
            ChatScreen screen = holder.screen;
            new AlertHelper(screen.context)
                    .showMessageDialog(screen.getString(R.string.ann_error_has_occured),
                            holder.screen.getString(R.string.button_title_ok).toUpperCase(), null, false);
        }
    }
}
