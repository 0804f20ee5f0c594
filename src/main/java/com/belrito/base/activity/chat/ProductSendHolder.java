package com.belrito.base.activity.chat;

import android.app.AlertDialog;
import android.content.Intent;

import analytics.AppUtils;
import analytics.BooleanFlagCallback;
import analytics.ProductRepository;
import model.Product;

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
        adapter.chatScreen.runOnUiThread(() -> {
            progressDialog.dismiss();
            Product product = found ? ProductRepository.findProductById(productId) : null;
            if (product == null)
                return;
            Intent intent = new Intent(adapter.context, AppUtils.getActivityClass("productDetail", true));
            intent.putExtra("productId", product.getId());
            intent.putExtra("productIdList", new String[]{product.getId()});
            intent.putExtra("position", 0);
            adapter.chatScreen.startActivity(intent);
        });
    }
}
