/*
 * Runs one of three small jobs chosen by kind, with target and payload cast to what that job
 * needs. The first appends a chat message to the conversation stored on the application, tells the
 * adapter, and posts a follow-up on the chat's content view. The second delivers rich text to a
 * callback as a success. The third forwards a string.
 */
package app.chat.handlers;

import com.google.android.exoplayer2.ui.v_2;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.chat.ChatScreen;
import com.belrito.base.activity.chat.ChatScreenWrapper;
import com.uxcam.internals.fn;

import models.ChatConversation;
import models.ChatMessage;

import io.swagger.client.model.PdpRichTextResponseDto;

import app.shopify.ResultCallback;

// kind 0 — appends a message to the current chat and its adapter
// kind 1 — passes the rich text result to the callback
// kind 2 — hands the string to the uxcam instance
public final class ChatTaskRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final Object payload;

    public ChatTaskRunnable(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ChatScreenWrapper wrapper = (ChatScreenWrapper) target;
                ChatMessage msg = (ChatMessage) payload;
                ChatScreen.ChatAdapter adapter = wrapper.screen.chatAdapter;
                ((ChatConversation) BelritoApplication.instance.getChats().get(adapter.chatScreen.chatId)).messages.add(msg);
                // The position is the last index of adapter.messages; for example, 5 messages give
                // 4. That matches the new item only if the add above grew that same list.
                adapter.notifyItemInserted(adapter.messages.size() - 1);
                ChatScreen chatActivity = wrapper.screen;
                chatActivity.contentView.post(new v_2(chatActivity, 3));
                break;
            case 1:
                ((ResultCallback) target).onResult(true, ((PdpRichTextResponseDto) payload).a());
                break;
            default:
                fn.d((fn) target, (String) payload);
                break;
        }
    }
}
