/*
 * Holds two untyped objects and serves two callback interfaces. onOutcome treats the objects as an
 * activity and an alert dialog, then posts a DialogResultRunnable with the outcome to the main
 * thread. a(Bitmap) casts them to ga_2 and ej and passes them to ga_2.b with the bitmap.
 */
package app.callbacks3;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import app.shopify.ValueCallback2;
import com.belrito.base.activity.BelritoBaseActivity;
import com.uxcam.internals.ej;
import com.uxcam.internals.ga_2;

public final class DialogResultCallback implements ValueCallback2, ej {
    /**
     * Its expected type depends on which interface the instance is called through. A mismatch
     * fails at the cast.
     */
    public final Object first;
    public final Object second;

    public DialogResultCallback(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public void onOutcome(boolean success, Object[] args) {
        new Handler(Looper.getMainLooper()).post(new DialogResultRunnable((BelritoBaseActivity) first, (AlertDialog) second, success, args));
    }

    @Override
    public void a(Bitmap bitmap) {
        ga_2.b((ga_2) first, (ej) second, bitmap);
    }
}
