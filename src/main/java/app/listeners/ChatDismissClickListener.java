/*
 * Closes the dialog held by the given builder and does nothing else; the chat adapter passed to
 * the constructor is not kept.
 */
package app.listeners;

import android.view.View;

import com.belrito.base.adapter.ChatListAdapter;
import com.belrito.base.util.BelritoAlertDialogBuilder;

public class ChatDismissClickListener implements View.OnClickListener {
    public final BelritoAlertDialogBuilder dialogBuilder;

    public ChatDismissClickListener(ChatListAdapter chatListAdapter, BelritoAlertDialogBuilder belritoAlertDialogBuilder) {
        this.dialogBuilder = belritoAlertDialogBuilder;
    }

    @Override
    public void onClick(View view) {
        this.dialogBuilder.dialog.dismiss();
    }
}
