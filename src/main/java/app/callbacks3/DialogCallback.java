/*
 * Moves a boolean result onto the main thread. onResult posts a DialogActionTask built from the
 * stored activity, dialog and message plus the result. The dialog is therefore handled on the main
 * looper, whatever thread delivered the result.
 */
package app.callbacks3;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import analytics.BooleanCallback;
import com.belrito.base.activity.BelritoBaseActivity;

public final class DialogCallback implements BooleanCallback {

    public final BelritoBaseActivity activity;
    public final AlertDialog dialog;
    public final String message;

    @Override
    public final void onResult(boolean success) {
        new Handler(Looper.getMainLooper()).post(new DialogActionTask(activity, dialog, success, message));
    }

    public DialogCallback(BelritoBaseActivity activity, AlertDialog dialog, String message) {
        this.activity = activity;
        this.dialog = dialog;
        this.message = message;
    }
}
