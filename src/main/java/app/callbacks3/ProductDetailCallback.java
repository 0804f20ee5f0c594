/*
 * Callback that implements two interfaces, with target and payload Objects whose meaning differs
 * per method. onResult treats them as a product listener and an item list, showing the items on
 * success and a warning dialog otherwise. onFlagged treats them as a list item holder and a
 * dialog, and posts the wishlist status update to the UI thread. Only one of the two methods fits
 * a given construction; calling the other throws ClassCastException.
 */
package app.callbacks3;

import android.app.AlertDialog;

import analytics.AlertHelper;
import analytics.BooleanCallback;
import analytics.BooleanFlagCallback;

import com.belrito.base.activity.CustomizeProductDetailActivity;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.theme1.adapter.Theme1ItemListAdapter;

import java.util.ArrayList;

import app.R;

public final class ProductDetailCallback
        implements BooleanCallback, BooleanFlagCallback {
    public final Object target;
    public final Object payload;

    public ProductDetailCallback(Object target, Object payload) {
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void onResult(boolean success) {
        // onResult expects target to be a ProductListener and payload an ArrayList; any other
        // pair throws ClassCastException here.
        CustomizeProductDetailActivity.ProductListener callback = (CustomizeProductDetailActivity.ProductListener)
                target;
        ArrayList items = (ArrayList) payload;
        // On failure the items are not shown at all, and the warning uses the generic error text
        // with an OK button.
        if (success) {
            callback.activity.showItems(items, 0);
        } else {
            new AlertHelper(callback.activity).showWarningDialog(
                    callback.activity.getString(
                            R.string.ann_error_has_occured),
                    callback.activity.getString(R.string.button_title_ok),
                    new com.google.android.exoplayer2.ui.o0_2(callback.activity, 2),
                    false);
        }
    }

    @Override
    public void onFlagged(boolean success) {
        final Theme1ItemListAdapter.ItemListHolder target =
                (Theme1ItemListAdapter.ItemListHolder) this.target;
        // The holder's context must be a BelritoBaseActivity so the update can be posted to the UI
        // thread.
        final AlertDialog ref =
                (AlertDialog) this.payload;
        ((BelritoBaseActivity) target.adapter.context).runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        // ref and success are forwarded unchanged, so the holder decides what
                        // happens to the dialog.
                        target.wishListStatusUpdated(ref, success);
                    }
                });
    }

}
