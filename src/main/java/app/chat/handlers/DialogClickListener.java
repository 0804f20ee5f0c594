/*
 * Reacts to a click in one of two ways picked by kind, which also fixes how owner and extra are
 * cast. One way shows a progress dialog and requests a chat message's product by its id. It hands
 * the dialog and id to a ProductSendHolder that receives the answer. The other way closes an alert
 * and schedules an action.
 */
package app.chat.handlers;

import android.app.AlertDialog;
import android.os.Handler;
import android.view.View;

import com.google.android.exoplayer2.ui.c0_2;
import com.belrito.base.activity.chat.ChatScreen;
import com.belrito.base.activity.chat.ProductSendHolder;

import models.ChatMessage;

import app.shopify.SessionInitializer;

import analytics.AppUtils;
import analytics.AlertHelper;

import shop.graphql.EntityId;

// kind 0 — loads the product of a message behind a progress dialog
// kind 1 — dismisses the alert and runs the action after a short delay
public final class DialogClickListener implements View.OnClickListener {

    public final int kind;
    public final Object owner;
    public final Object extra;

    public DialogClickListener(Object owner, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ChatScreen.ChatAdapter adapter = (ChatScreen.ChatAdapter) owner;
                ChatMessage message = (ChatMessage) extra;
                String productId = message.productId;
                // The dialog is shown before the fetch starts and nothing in this method dismisses
                // it, so whoever handles the fetch result owns closing it.
                AlertDialog progressDialog = AppUtils.createProgressDialog(adapter.context);
                progressDialog.show();
                SessionInitializer.fetchProductDetail(new EntityId(productId), new ProductSendHolder(adapter, progressDialog, productId));
                break;
            default:
                AlertHelper helper = (AlertHelper) owner;
                Runnable productOpenAction = (Runnable) extra;
                helper.dialog.alertDialog.dismiss();
                new Handler().postDelayed(new c0_2(productOpenAction, 9), 500L);
        }
    }
}
