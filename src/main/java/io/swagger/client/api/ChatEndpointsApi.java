package io.swagger.client.api;

import com.google.gson.reflect.TypeToken;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.model.Chat;
import io.swagger.client.model.Message;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The user's chats with the store; a user is known by the email the chat is kept under. */
public class ChatEndpointsApi {
    public final ApiClient a;

    public ChatEndpointsApi(ApiClient apiClient) {
        this.a = apiClient;
    }

    /** GET /api/chat?email=: the user's chats with their messages. */
    public void list(String email, ApiCallback<List<Chat>> callback) {
        Map<String, Object> query = new LinkedHashMap<>();
        // The email goes in the query. If it is null the parameter is left out, and the backend
        // gets no user.
        query.put("email", email);
        a.executeAsync("GET", "/api/chat", query, null, new TypeToken<List<Chat>>() { }.getType(), callback);
    }

    /** POST /api/chat: starts a chat with its first message; answers the stored chat. */
    public void create(Chat chat, ApiCallback<Chat> callback) {
        a.executeAsync("POST", "/api/chat", null, chat, Chat.class, callback);
    }

    /** POST /api/chat/{id}/message?email=: adds the user's message to the chat; answers the stored message. */
    public void send(String chatId, String email, Message message, ApiCallback<Message> callback) {
        Map<String, Object> query = new LinkedHashMap<>();
        query.put("email", email);
        // chatId is escaped so a "/" in it stays inside one path segment. chatId must not be null.
        a.executeAsync("POST", "/api/chat/" + ApiClient.escape(chatId) + "/message", query, message, Message.class, callback);
    }

    /** DELETE /api/chat/{id}?email=: removes the chat. */
    public void delete(String chatId, String email, ApiCallback<Void> callback) {
        Map<String, Object> query = new LinkedHashMap<>();
        query.put("email", email);
        // DELETE with no body sends no request body and no Content-Type.
        a.executeAsync("DELETE", "/api/chat/" + ApiClient.escape(chatId), query, null, Void.class, callback);
    }
}
