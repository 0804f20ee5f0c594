/*
 * Opens the showcase web screen for the URL of a chat message when that message is clicked.
 */
package app.chat.handlers;

import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.CommonShowcaseUrlActivity;
import com.belrito.base.activity.chat.ChatScreen;

import models.ChatMessage;

public final class ShowcaseUrlClickListener implements View.OnClickListener {

    public final ChatScreen.ChatAdapter adapter;
    public final ChatMessage message;

    public ShowcaseUrlClickListener(ChatScreen.ChatAdapter adapter, ChatMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public final void onClick(View view) {
        String url = message.url;
        // A null url makes the click do nothing, while an empty string still opens the screen.
        if (url != null) {
            Intent intent = new Intent(adapter.context, CommonShowcaseUrlActivity.class);
            intent.putExtra("url", url);
            adapter.chatScreen.startActivity(intent);
        }
    }
}
