/*
 * Forwards a shipping dialog result to the UI thread as a DialogTask of mode 1 carrying this
 * callback, the args and the dialog. The success flag is not passed on, and nothing runs once the
 * fragment is detached.
 */
package app.callbacks;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.belrito.base.fragment.CommonShippingFragment;

import app.dialog.DialogTask;
import app.shopify.ResultCallback;

public class ShippingDialogCallback implements ResultCallback {
    public final CommonShippingFragment fragment;
    public final AlertDialog dialog;

    public ShippingDialogCallback(CommonShippingFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... args) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new DialogTask(this,
                    args, dialog, 1));
        }
    }
}
