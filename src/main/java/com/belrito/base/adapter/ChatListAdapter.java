/*
 * Shows one row per chat with its subject and last message text, read from the public rows list,
 * which starts empty and is filled from outside. A tap asks the screen to open the chat by id. A
 * long press shows a delete confirmation whose buttons are ChatDeleteClickListener and
 * ChatDismissClickListener. deleteMessage calls the chat API asynchronously. On success it drops
 * the chat from the application's chat map and from rows on the UI thread; on failure it reports
 * the error and shows a generic error dialog.
 */
package com.belrito.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.chat.ChatListScreen;
import com.belrito.base.util.BelritoAlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import analytics.AlertHelper;
import analytics.AppUtils;
import app.R;
import app.listeners.ChatDeleteClickListener;
import app.listeners.ChatDismissClickListener;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.ChatEndpointsApi;
import models.ChatMessage;

/** The chat list's rows: one per chat (its last message, with the chat's id and subject). */
public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.ViewHolder> {
    public final ChatListScreen screen;
    public final Context context;
    public final ArrayList<ChatMessage> rows = new ArrayList<>();

    public ChatListAdapter(ChatListScreen screen) {
        this.screen = screen;
        // The screen doubles as the Context, so inflation, strings and dialogs all use the
        // activity.
        this.context = screen;
    }

    /** Deletes the row's chat on the backend; once deleted it leaves the list and the app's chats. */
    public void deleteMessage(final ChatMessage message, final int position) {
        // The shared client gets the current token right before each delete, so the request
        // carries whatever session token the application holds at that moment.
        BelritoApplication.instance.apiClient.setAccessToken(BelritoApplication.instance.accessToken);
        new ChatEndpointsApi(BelritoApplication.instance.apiClient).delete(message.chatId, AppUtils.getChatEmail(), new ApiCallback<Void>() {
            @Override
            public void onSuccess(Void result, int statusCode, Map<String, List<String>> responseHeaders) {
                // The API callback may arrive off the main thread, so both the map change and the
                // adapter change are posted to the UI thread.
                screen.runOnUiThread(() -> {
                    BelritoApplication.instance.getChats().remove(message.chatId);
                    // The row is found again by identity rather than by the passed position,
                    // because rows may have shifted since the long press; if it is already gone
                    // (index -1), nothing is touched.
                    int at = rows.indexOf(message);
                    if (at < 0)
                        return;
                    rows.remove(at);
                    // Notifying with the index the row actually had keeps later rows' positions in
                    // step with the list.
                    notifyItemRemoved(at);
                });
            }

            @Override
            public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
                // The chat id and the position at press time go with the error report before the
                // user is shown the dialog.
                app.shopify.AuthErrorReporter.reportApiError(message.chatId, e, "ExampleVendor", "/api/chat", String.valueOf(position));
                screen.runOnUiThread(() -> new AlertHelper(context).showMessageDialog(context.getString(R.string.ann_error_has_occured),
                        context.getString(R.string.button_title_ok), null, false));
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chat_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The click handlers built in the holder's constructor read message at tap time, so each
        // bind must store the row's chat here.
        ChatMessage row = rows.get(position);
        holder.message = row;
        holder.subject.setText(row.subject);
        holder.lastMessage.setText(row.text);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    /** A row: a tap opens its chat, a long press asks whether to delete it. */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {
        public final TextView subject;
        public final TextView lastMessage;
        public ChatMessage message;

        public ViewHolder(View itemView) {
            super(itemView);
            subject = itemView.findViewById(R.id.chatListSubject);
            lastMessage = itemView.findViewById(R.id.chatListLastMessage);
            itemView.setOnClickListener(v -> screen.openChat(message.chatId));
            itemView.setOnLongClickListener(this);
        }

        @Override
        public boolean onLongClick(View view) {
            BelritoAlertDialogBuilder builder = new BelritoAlertDialogBuilder(context,
                    context.getString(R.string.alert_title_warning).toUpperCase(), context.getString(R.string.chat_alert_message_delete),
                    context.getString(R.string.button_title_delete).toUpperCase(), context.getString(R.string.button_title_cancel).toUpperCase(),
                    R.drawable.warning_icon, -1);
            builder.show();
            // The buttons are wired after show(); the position is only passed along, since
            // deleteMessage locates the row by identity.
            builder.getPositiveButton().setOnClickListener(new ChatDeleteClickListener(ChatListAdapter.this, builder, message, getAdapterPosition()));
            builder.getNegativeButton().setOnClickListener(new ChatDismissClickListener(ChatListAdapter.this, builder));
            // Returning true consumes the long press, so the row's tap handler does not also open
            // the chat.
            return true;
        }
    }
}
