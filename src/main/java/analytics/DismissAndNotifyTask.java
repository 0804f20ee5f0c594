/*
 * Closes a dialog and, when enabled is true, opens the product through AppUtils.openProduct with
 * the stored index, values and name.
 */
package analytics;

import android.app.AlertDialog;
import android.content.Context;

import model.Product;

public final class DismissAndNotifyTask implements Runnable {
    public final AlertDialog dialog;
    public final boolean enabled;
    public final Context context;
    public final Product product;
    public final int index;
    public final String[] values;
    public final String name;

    @Override
    public final void run() {
        AlertDialog dialog = this.dialog;
        boolean enabled = this.enabled;
        Context context = this.context;
        Product product = this.product;
        int index = this.index;
        String[] values = this.values;
        String name = this.name;
        // Dismissal comes first and does not depend on the flag, so the dialog is closed even when
        // no product is opened. The dismiss call needs a non-null dialog.
        dialog.dismiss();
        if (enabled) {
            AppUtils.openProduct(context, product, index, values, name);
        }
    }

    public DismissAndNotifyTask(AlertDialog dialog, boolean enabled, Context context, Product product, int index, String[] values, String name) {
        this.dialog = dialog;
        this.enabled = enabled;
        this.context = context;
        this.product = product;
        this.index = index;
        this.values = values;
        this.name = name;
    }
}
