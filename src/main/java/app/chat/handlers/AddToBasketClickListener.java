/*
 * Reacts to a click in one of two ways chosen by kind, which also fixes how owner and item are
 * cast. One way adds a chat message's items to the shared application basket, then opens the
 * basket screen or a discount dialog. The other way closes an alert and schedules an action on a
 * Handler.
 */
package app.chat.handlers;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.chat.ChatScreen;

import models.ChatMessage;

import analytics.AlertHelper;

import app.callbacks3.ActivityActionTask;

// kind 0 — adds the items of a message to the basket
// kind 1 — dismisses the alert and runs the action after a short delay
public final class AddToBasketClickListener implements View.OnClickListener {

    /**
     * Only 0 selects the basket branch. Every other value falls to default, so owner and item must
     * then be an AlertHelper and a Runnable, or the casts throw.
     */
    public final int kind;
    public final Object owner;
    public final Object item;

    public AddToBasketClickListener(Object owner, Object item, int kind) {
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
                BelritoApplication.instance.addToBasket(message.basketItems, true);
                // The size check covers the whole basket after the add, so items already in it
                // still lead to the basket screen even if this message added none.
                if (BelritoApplication.instance.getBasketItems().size() > 0) {
                    Intent intent = new Intent(adapter.context, CommonBasketActivity.class);
                    adapter.chatScreen.startActivity(intent);
                } else {
                    new AlertHelper(adapter.context).showDiscountDialog();
                }
                break;
            default:
                AlertHelper helper = (AlertHelper) owner;
                Runnable productOpenAction = (Runnable) item;
                helper.dialog.alertDialog.dismiss();
                new Handler().postDelayed(new ActivityActionTask(productOpenAction, 2), 500L);
        }
    }
}
