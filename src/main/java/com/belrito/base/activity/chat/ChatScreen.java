package com.belrito.base.activity.chat;

import android.content.Context;

import com.belrito.base.activity.BelritoBaseActivity;

/** A chat conversation. */
public class ChatScreen extends BelritoBaseActivity {

    /** The conversation's messages. */
    public static class ChatAdapter {
        public final Context context;
        public final ChatScreen chatScreen;

        public ChatAdapter(Context context, ChatScreen chatScreen) {
            this.context = context;
            this.chatScreen = chatScreen;
        }

    // Members are added below this line as the screens and tasks that use them come in.
    }

    // Members are added below this line as the screens and tasks that use them come in.
}
