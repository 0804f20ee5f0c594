package com.belrito.base.activity.chat;

import java.util.List;
import java.util.Map;

import app.chat.handlers.ChatTaskRunnable;
import app.chat.handlers.SendMessageErrorRunnable;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.Message;

/**
 * The answer to a message sent from the chat screen: the stored message is added to the chat
 * (ChatTaskRunnable 0); a failure shows the send error (SendMessageErrorRunnable).
 */
public final class ChatScreenWrapper implements ApiCallback<Message> {
    public final ChatScreen screen;
    public final String chatId;
    public final Message message;
    public final String requestTag;

    public ChatScreenWrapper(ChatScreen screen, String chatId, Message message, String requestTag) {
        this.screen = screen;
        this.chatId = chatId;
        this.message = message;
        this.requestTag = requestTag;
    }

    @Override
    public void onSuccess(Message result, int statusCode, Map<String, List<String>> responseHeaders) {
        // A null answer falls back to the message as sent, so the chat still shows it.
        screen.runOnUiThread(new ChatTaskRunnable(this, ChatListScreen.toChatMessage(chatId, result != null ? result : message), 0));
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
        // The callback does not run on the UI thread, so the error is shown through runOnUiThread.
        screen.runOnUiThread(new SendMessageErrorRunnable(this, chatId, message, e, requestTag, statusCode));
    }
}
