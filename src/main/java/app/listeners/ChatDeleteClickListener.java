/*
 * Confirms a chat message deletion: it closes the dialog at once, then asks the adapter to delete
 * the stored message at its stored position half a second later.
 */
package app.listeners;

import android.os.Handler;
import android.view.View;

import com.belrito.base.adapter.ChatListAdapter;
import com.belrito.base.util.BelritoAlertDialogBuilder;

import models.ChatMessage;

public class ChatDeleteClickListener implements View.OnClickListener {
    public final ChatListAdapter chatAdapter;
    public final BelritoAlertDialogBuilder dialogBuilder;
    public final ChatMessage message;
    public final int position;

    public ChatDeleteClickListener(ChatListAdapter chatListAdapter, BelritoAlertDialogBuilder belritoAlertDialogBuilder, ChatMessage chatMessage, int position) {
        this.chatAdapter = chatListAdapter;
        this.dialogBuilder = belritoAlertDialogBuilder;
        this.message = chatMessage;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.dialogBuilder.dialog.dismiss();
        // The no-argument Handler posts to the calling thread's Looper. The 500 ms delay lets the
        // dismissal finish before the list changes. The position used is the one captured at
        // construction.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ChatDeleteClickListener.this.chatAdapter.deleteMessage(ChatDeleteClickListener.this.message, ChatDeleteClickListener.this.position);
            }
        }, 500);
    }
}
