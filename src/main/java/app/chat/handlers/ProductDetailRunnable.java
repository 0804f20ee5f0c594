/*
 * Finishes a product lookup started from the chat. The progress dialog is closed on both branches.
 * A found product then opens the product detail screen, and a missing one shows a no-product
 * message with an OK button.
 */
package app.chat.handlers;

import android.app.AlertDialog;
import android.content.Intent;

import com.belrito.base.activity.chat.ChatScreen;
import com.belrito.base.activity.chat.ProductSendHolder;

import analytics.AppUtils;
import analytics.AlertHelper;

import app.R;

public final class ProductDetailRunnable implements Runnable {

    public final ProductSendHolder holder;
    public final AlertDialog dialog;
    public final boolean productFound;
    public final String productId;

    public ProductDetailRunnable(ProductSendHolder holder, AlertDialog dialog, boolean productFound, String productId) {
        this.holder = holder;
        this.dialog = dialog;
        this.productFound = productFound;
        this.productId = productId;
    }

    @Override
    public final void run() {
        dialog.dismiss();
        if (productFound) {
            // The activity class is looked up at run time by the key "productDetail", so which
            // screen opens depends on AppUtils.getActivityClass.
            Class activityClass = AppUtils.getActivityClass("productDetail", true);
            Intent intent = new Intent(holder.adapter.context, activityClass);
            // The detail screen gets the id both alone and as a one-element array; for example,
            // "p1" becomes ["p1"], so both extras are set even when only one product is known.
            String[] productIds = {productId};
            intent.putExtra("productId", productId);
            intent.putExtra("productIdList", productIds);
            holder.adapter.chatScreen.startActivity(intent);
        } else {
            ChatScreen.ChatAdapter adapter = holder.adapter;
            new AlertHelper(adapter.context)
                    .showMessageDialog(adapter.chatScreen.getString(R.string.chat_application_alert_message_no_product),
                            holder.adapter.chatScreen.getString(R.string.button_title_ok), null, false);
        }
    }
}
