package com.belrito.base.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.adapter.ChatListAdapter;

import java.util.List;
import java.util.Map;

import analytics.AlertHelper;
import analytics.AppUtils;
import app.R;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.ChatEndpointsApi;
import io.swagger.client.model.Chat;
import io.swagger.client.model.Message;
import models.ChatConversation;
import models.ChatMessage;

/**
 * The user's chats with the store (the chat entry: the home's chat button and the SHOPNEY_MESSAGE
 * menu row). Each row is a chat with its last message; a tap opens the chat, a long press offers
 * to delete it. A user with no chat (or a guest who has not given an email) gets the message
 * screen to start one instead, as after the chat's login (DeferredActionRunnable2).
 */
public class ChatListScreen extends BelritoBaseActivity {
    public RecyclerView recyclerView;
    public View loadingView;
    public ChatListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_list);
        recyclerView = findViewById(R.id.chatListRecycler);
        loadingView = findViewById(R.id.chatListLoadingView);
        findViewById(R.id.chatListBackButton).setOnClickListener(new app.callbacks3.ViewClickDispatcher(this, 3));
        adapter = new ChatListAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen returns, so a chat sent or deleted elsewhere shows here.
        loadChats();
    }

    /** Lists the user's chats from the backend into the app's chats and the rows. */
    public void loadChats() {
        final String email = AppUtils.getChatEmail();
        // With no chat email there is nothing to list, so the message screen takes this screen's
        // place.
        if (email == null || email.isEmpty()) {
            openMessageScreen();
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
        // Set before every call so the request carries the app's current token.
        BelritoApplication.instance.apiClient.setAccessToken(BelritoApplication.instance.accessToken);
        new ChatEndpointsApi(BelritoApplication.instance.apiClient).list(email, new ApiCallback<List<Chat>>() {
            @Override
            public void onSuccess(List<Chat> chats, int statusCode, Map<String, List<String>> responseHeaders) {
                // The callback does not run on the UI thread, so the rows are updated through
                // runOnUiThread.
                runOnUiThread(() -> showChats(chats));
            }

            @Override
            public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
                // Reported off the UI thread; only the dialog and the loading view need the UI
                // thread.
                app.shopify.AuthErrorReporter.reportApiError(email, e, "ExampleVendor", "/api/chat", null);
                runOnUiThread(() -> {
                    loadingView.setVisibility(View.GONE);
                    new AlertHelper(ChatListScreen.this).showMessageDialog(getString(R.string.ann_error_has_occured),
                            getString(R.string.button_title_ok), null, false);
                });
            }
        });
    }

    void showChats(List<Chat> chats) {
        loadingView.setVisibility(View.GONE);
        Map<String, ChatConversation> all = BelritoApplication.instance.getChats();
        // The app-wide chats are rebuilt from this answer, so the chat screens read only what the
        // backend returned.
        all.clear();
        adapter.rows.clear();
        // A null answer leaves no chats and no rows.
        if (chats != null) {
            for (Chat chat : chats) {
                ChatConversation conversation = new ChatConversation();
                conversation.id = chat.id;
                conversation.subject = chat.subject;
                if (chat.messages != null)
                    for (Message message : chat.messages)
                        conversation.messages.add(toChatMessage(chat.id, message));
                all.put(chat.id, conversation);
                // The row is the chat's last stored message itself, or an empty message for a chat
                // with none, so the chatId and subject below are set on that stored message too.
                ChatMessage row = conversation.messages.isEmpty() ? new ChatMessage() : conversation.messages.get(conversation.messages.size() - 1);
                row.chatId = chat.id;
                row.subject = chat.subject;
                adapter.rows.add(row);
            }
        }
        adapter.notifyDataSetChanged();
        if (BelritoApplication.instance.getChatSessions().isEmpty())
            openMessageScreen();
    }

    /** No chat yet: the message screen starts one. */
    void openMessageScreen() {
        Intent intent = new Intent(this, MessageScreenActivity.class);
        intent.putExtra("type", "main");
        startActivity(intent);
        // Finished so that back from the message screen does not land on an empty list.
        finish();
    }

    /** A chat opens in the chat screen. */
    public void openChat(String chatId) {
        Intent intent = new Intent(this, ChatScreen.class);
        intent.putExtra("chatId", chatId);
        startActivity(intent);
    }

    /** A backend message as the chat screens show it. */
    public static ChatMessage toChatMessage(String chatId, Message message) {
        ChatMessage out = new ChatMessage();
        out.chatId = chatId;
        out.id = message.id;
        out.text = message.text;
        out.sender = message.sender;
        out.date = message.date;
        // Every field is copied as it is, nulls included; the chat screen hides the photo and
        // basket parts when they are null or empty.
        out.photoUrl = message.photoUrl;
        out.productId = message.productId;
        out.url = message.url;
        out.basketItems = message.basketItems;
        return out;
    }
}
