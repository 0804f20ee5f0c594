/*
 * Shows one chat's messages in a list and sends new ones to it. onCreate reads the "chatId" extra,
 * looks that conversation up in the app-wide chat map and hands the adapter the conversation's own
 * message list, so the adapter and the map share one list instead of holding copies. sendMessage
 * posts a user message for the same chatId under the chat email, and ChatScreenWrapper receives
 * the backend's answer. On creation the list scrolls to its last message.
 */
package com.belrito.base.activity.chat;

import android.content.Context;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.BelritoBaseActivity;

import android.view.View;

import java.util.UUID;

import analytics.AppUtils;
import app.R;
import app.callbacks3.ButtonClickListener;
import app.callbacks3.ReviewActionClickListener;
import app.chat.handlers.AddToBasketClickListener;
import app.chat.handlers.DialogClickListener;
import app.chat.handlers.ScrollToBottomOnLayout;
import app.chat.handlers.ShowPhotoClickListener;
import app.chat.handlers.ShowcaseUrlClickListener;
import io.swagger.client.api.ChatEndpointsApi;
import io.swagger.client.model.Message;
import models.ChatConversation;
import models.ChatMessage;

/** A chat conversation. */
public class ChatScreen extends BelritoBaseActivity {

    /** The conversation's messages. */
    public static class ChatAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter<ChatAdapter.Holder> {
        public final Context context;
        /**
         * Gives click handlers a way back to the screen; ProductSendHolder, for one, posts its
         * result through chatScreen.runOnUiThread.
         */
        public final ChatScreen chatScreen;

        public ChatAdapter(Context context, ChatScreen chatScreen) {
            this.context = context;
            this.chatScreen = chatScreen;
        }

        /** The chat's messages: the app's own list of the chat (BelritoApplication.getChats), oldest first. */
        public java.util.List<ChatMessage> messages = new java.util.ArrayList<>();

        @Override
        public Holder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
            // Inflates against the parent so the row gets the RecyclerView's layout params,
            // without attaching it, because RecyclerView adds the row itself.
            return new Holder(android.view.LayoutInflater.from(context).inflate(R.layout.item_chat_message, parent, false));
        }

        /** A message shows its text; its photo, product, link or basket items open on a tap. */
        @Override
        public void onBindViewHolder(Holder holder, int position) {
            ChatMessage message = messages.get(position);
            holder.text.setText(message.text);
            // Rows are recycled, so the visibility and listeners of every part are set on both
            // branches; otherwise a reused row would keep the previous message's photo or tap
            // action.
            holder.photo.setVisibility(message.photoUrl != null ? View.VISIBLE : View.GONE);
            if (message.photoUrl != null)
                images.ImageLoader.with(context).load(message.photoUrl).into(holder.photo);
            holder.photo.setOnClickListener(message.photoUrl != null ? new ShowPhotoClickListener(this, message, 0) : null);
            // The basket button shows only for a non-empty basketItems list; its listener is still
            // set, but a GONE view takes no taps.
            holder.basketButton.setVisibility(message.basketItems != null && !message.basketItems.isEmpty() ? View.VISIBLE : View.GONE);
            holder.basketButton.setOnClickListener(new AddToBasketClickListener(this, message, 0));
            // productId takes precedence over url: a message with both opens the product handler,
            // and the link is ignored.
            if (message.productId != null)
                holder.text.setOnClickListener(new DialogClickListener(this, message, 0));
            else if (message.url != null)
                holder.text.setOnClickListener(new ShowcaseUrlClickListener(this, message));
            else
                holder.text.setOnClickListener(null);
        }

        @Override
        public int getItemCount() {
            // Counts the shared list, so it changes whenever the conversation's list grows.
            return messages.size();
        }

        public static class Holder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
            public final android.widget.TextView text;
            public final android.widget.ImageView photo;
            public final View basketButton;

            public Holder(View itemView) {
                super(itemView);
                text = itemView.findViewById(R.id.chatMessageText);
                photo = itemView.findViewById(R.id.chatMessagePhoto);
                basketButton = itemView.findViewById(R.id.chatMessageBasketButton);
            }
        }
    }

    /** The field the next message is typed into; the send button (ReviewActionClickListener 4) clears it once sent. */
    public android.widget.EditText messageInput;

    /** Sends a message with the text in this conversation. */
    public void sendMessage(String message) {
        Message body = new Message();
        body.text = message;
        // Marks the message as the user's own, the same sender value the message screen uses for a
        // chat's first message.
        body.sender = "user";
        // A fresh random tag per send, which the wrapper passes on to its error handler.
        ChatScreenWrapper wrapper = new ChatScreenWrapper(this, chatId, body, UUID.randomUUID().toString());
        // Copies the app's current access token onto the shared API client just before the call,
        // as the chat list and message screens also do.
        BelritoApplication.instance.apiClient.setAccessToken(BelritoApplication.instance.accessToken);
        new ChatEndpointsApi(BelritoApplication.instance.apiClient).send(chatId, AppUtils.getChatEmail(), body, wrapper);
    }

    /** The chat shown (the "chatId" extra). */
    public String chatId;
    public Context context;
    public View contentView;
    public androidx.recyclerview.widget.RecyclerView recyclerView;
    public ChatAdapter chatAdapter;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        context = this;
        chatId = getIntent().getStringExtra("chatId");
        contentView = findViewById(R.id.chatContentView);
        recyclerView = findViewById(R.id.chatRecycler);
        messageInput = findViewById(R.id.chatMessageInput);
        chatAdapter = new ChatAdapter(this, this);
        ChatConversation conversation = (ChatConversation) BelritoApplication.instance.getChats().get(chatId);
        // With no conversation stored under chatId, the adapter keeps its own empty list and the
        // screen opens blank.
        if (conversation != null)
            chatAdapter.messages = conversation.messages;
        recyclerView.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(this));
        recyclerView.setAdapter(chatAdapter);
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollToBottomOnLayout(this));
        findViewById(R.id.chatBackButton).setOnClickListener(new ButtonClickListener(this, 2));
        findViewById(R.id.chatSendButton).setOnClickListener(new ReviewActionClickListener(this, 4));
        // Scrolls to the last index, for example position 4 of 5 messages; an empty list would
        // give -1, so the call is skipped.
        if (chatAdapter.getItemCount() > 0)
            recyclerView.scrollToPosition(chatAdapter.getItemCount() - 1);
    }
}
