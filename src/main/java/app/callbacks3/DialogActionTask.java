/*
 * Runnable with two unrelated jobs, selected by which constructor built it, sharing four generic
 * Object fields whose meaning changes with the mode. Mode 0 dismisses a dialog and, on success,
 * opens the product detail screen for the product found under a key in the default Realm. Mode 1
 * runs a list through BasketUtils.processList and passes it to a ResultCallback, using either the
 * first result or a fallback list.
 */
package app.callbacks3;

import android.app.AlertDialog;
import android.content.Intent;

import analytics.AppUtils;
import analytics.BasketUtils;
import app.shopify.ResultCallback;
import io.realm.Realm;

import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.activity.ThemeBaseActivity;

import java.util.List;
import java.util.Objects;

public final class DialogActionTask
        implements Runnable {
    // Picks which of the two tasks run() performs; set by the constructor used.
    public final int mode;
    public final Object source;
    public final Object handler;
    public final boolean success;
    public final Object extra;

    public DialogActionTask(BelritoBaseActivity source, AlertDialog handler, boolean success, String extra) {
        this.mode = 0;
        this.source = source;
        this.handler = handler;
        this.success = success;
        this.extra = extra;
    }


    @Override
    public void run() {
        switch (this.mode) {
            case 0: {
                BelritoBaseActivity activity = (BelritoBaseActivity) this.source;
                AlertDialog dialog = (AlertDialog) this.handler;
                boolean success = this.success;
                String productKey = (String) this.extra;
                // The dialog is dismissed on both outcomes, before any navigation.
                dialog.dismiss();
                if (success) {
                    // If findProduct returns null for this key, getId throws NullPointerException
                    // here and no screen opens.
                    String ID = BasketUtils.findProduct(Realm.getDefaultInstance(), productKey).getId();
                    // The product list extra holds only this one id, so the detail screen receives
                    // a list of one.
                    final String[] ids = new String[]{ID};
                    // This throws NullPointerException when there is no current activity, before
                    // the Intent is built from it.
                    Objects.requireNonNull((ThemeBaseActivity) activity.getCurrentActivity());
                    Class CustomizeClass =
                            AppUtils.getActivityClass("productDetail", true);
                    Intent intent = new Intent(activity.getCurrentActivity(), CustomizeClass);
                    intent.putExtra("productId", ID);
                    intent.putExtra("productIdList", ids);
                    activity.startActivity(intent);
                }
                break;
            }
            case 1: {
                final boolean useFirst = this.success;
                final Object[] results = (Object[]) this.source;
                final ResultCallback callback = (ResultCallback) this.handler;
                final List fallback = (List) this.extra;
                // Both branches report true to the callback; the flag only chooses which list is
                // processed and delivered. results[0] must be a List or the cast throws.
                if (useFirst) {
                    BasketUtils.processList((List) results[0]);
                    callback.onResult(true, results[0]);
                } else {
                    BasketUtils.processList(fallback);
                    callback.onResult(true, fallback);
                }
            }
            }
        }

    /**
     * Fields are assigned to match the mode-1 reading in run(): source holds the results array,
     * handler the callback and extra the fallback list.
     */
    public DialogActionTask(boolean useFirst, Object[] results, ResultCallback callback, List fallback) {
        this.mode = 1;
        this.success = useFirst;
        this.source = results;
        this.handler = callback;
        this.extra = fallback;
    }
}
