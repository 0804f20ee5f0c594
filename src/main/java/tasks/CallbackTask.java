package tasks;

import app.chat.handlers.AuthenticateApiCallback;
import com.belrito.base.activity.chat.MessageScreenActivity;

/**
 * A Runnable over a callback whose kind picks the action; the name AuthenticateApiCallback posts.
 * Kind 4 (as in app/tasks2/DeferredTask.kt, which does not compile yet): the chat's backend
 * session is authenticated, so the message screen sends the typed message in its conversation
 * as its sender.
 */
public final class CallbackTask implements Runnable {
    public final Object target;
    public final int kind;

    public CallbackTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4: {
                AuthenticateApiCallback callback = (AuthenticateApiCallback) target;
                MessageScreenActivity activity = callback.activity;
                activity.sendMessage(activity.conversation, activity.messageInput.getText().toString(), activity.sender);
                return;
            }
            default:
                throw new IllegalStateException("CallbackTask kind " + kind);
        }
    }
}
