package analytics;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import app.callbacks3.DialogActionRunnable;

/**
 * The end of a product fetch for adding a variant to the basket: on the main thread,
 * DialogActionRunnable (action 1) closes the dialog and adds the variant, or retries.
 */
public final class VariantCallback implements BooleanFlagCallback {
    public final Activity context;
    public final AlertDialog dialog;
    public final String variantId;
    public final String productId;
    public final int attempt;

    public VariantCallback(Activity context, AlertDialog dialog, String variantId, String productId, int attempt) {
        this.context = context;
        this.dialog = dialog;
        this.variantId = variantId;
        this.productId = productId;
        this.attempt = attempt;
    }

    @Override
    public void onFlagged(boolean success) {
        // The fetch may finish on any thread. The dialog and activity are touched only from this
        // post to the main looper. The attempt count passes through unchanged; the 1 picks the
        // action.
        new Handler(Looper.getMainLooper()).post(new DialogActionRunnable(dialog, success, variantId, context, productId, attempt, 1));
    }
}
