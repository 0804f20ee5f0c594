/*
 * Reacts to a click in one of two ways picked by kind, which also fixes how owner and item are
 * cast. One way opens a full photo screen for a chat message. The other way closes an alert and
 * schedules an action on a Handler.
 */
package app.chat.handlers;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.google.android.exoplayer2.ui.d0_2;
import com.belrito.base.activity.Theme2ShowPhotoActivity;
import com.belrito.base.activity.chat.ChatScreen;

import models.ChatMessage;

import analytics.AlertHelper;

// kind 0 — opens the photo of a message
// kind 1 — dismisses the alert and runs the action after a short delay
public final class ShowPhotoClickListener implements View.OnClickListener {

    public final int kind;
    public final Object owner;
    public final Object item;

    public ShowPhotoClickListener(Object owner, Object item, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ChatScreen.ChatAdapter adapter = (ChatScreen.ChatAdapter) owner;
                ChatMessage message = (ChatMessage) item;
                Intent photoIntent = new Intent(adapter.context, Theme2ShowPhotoActivity.class);
                photoIntent.putExtra("photoUrl", message.photoUrl);
                // The extras carry the photo URL and the source tag "chat" for the photo screen to
                // read.
                photoIntent.putExtra("from", "chat");
                adapter.chatScreen.startActivity(photoIntent);
                // Passing 0 for both animations turns off the transition, so the photo screen
                // appears without an enter or exit animation.
                adapter.chatScreen.overridePendingTransition(0, 0);
                break;
            default:
                AlertHelper helper = (AlertHelper) owner;
                Runnable productOpenAction = (Runnable) item;
                helper.dialog.alertDialog.dismiss();
                // The 500 ms delay counts from this click. new Handler() without arguments binds
                // to the current thread's Looper, which the UI thread has.
                new Handler().postDelayed(new d0_2(productOpenAction, 4), 500L);
        }
    }
}
