package com.belrito.base.activity.chat;

import android.app.AlertDialog;

import app.chat.handlers.ProductDetailRunnable;
import analytics.BooleanFlagCallback;

/**
 * Ends the fetch of a chat message's product: the progress dialog closes and, when the product was
 * found, its detail screen opens.
 */
public final class ProductSendHolder implements BooleanFlagCallback {
    public final ChatScreen.ChatAdapter adapter;
    public final AlertDialog progressDialog;
    public final String productId;

    public ProductSendHolder(ChatScreen.ChatAdapter adapter, AlertDialog progressDialog, String productId) {
        this.adapter = adapter;
        this.progressDialog = progressDialog;
        this.productId = productId;
    }

    @Override
    public void onFlagged(boolean found) {
        // The callback may come off the UI thread; closing the dialog and opening the product
        // screen must happen on it.
        adapter.chatScreen.runOnUiThread(new ProductDetailRunnable(this, progressDialog, found, productId));
    }
}
