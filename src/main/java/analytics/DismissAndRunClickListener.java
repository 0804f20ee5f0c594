/*
 * Click handler with two behaviours chosen by mode. Mode 0 closes an AlertHelper dialog and runs a
 * Runnable after 500 ms; any other mode opens a cart item's page with the source "SHOWCASE".
 * Because target and payload are untyped, the caller must pair each mode with the matching
 * objects.
 */
package analytics;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import app.callbacks3.DeferredActionRunnable;

import model.CartItem;

public final class DismissAndRunClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;
    public final Object payload;

    public DismissAndRunClickListener(Object target, Object payload, int mode) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 dismisses the helper's dialog and runs the action later; any other mode opens the item
        switch (mode) {
            case 0:
                // If mode and argument types do not match, a ClassCastException is thrown here or
                // at the ViewGroup and CartItem casts.
                AlertHelper alertHelper = (AlertHelper) target;
                Runnable runnable = (Runnable) payload;
                alertHelper.dialog.alertDialog.dismiss();
                // new Handler() binds to the current thread's looper, which is the main thread for
                // a click callback.
                new Handler().postDelayed(new DeferredActionRunnable(runnable, 3), 500L);
                break;
            default:
                ViewGroup parent = (ViewGroup) target;
                CartItem product = (CartItem) payload;

                AnalyticsUtils.openItem(parent.getContext(), product.getItemId(), null, null, null, null, "SHOWCASE");
        }
    }

}
