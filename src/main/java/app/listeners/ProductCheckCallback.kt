/*
 * When the product check reports back, posts a ProductOpenTask carrying the dialog, adapter and
 * shared id to the main looper, so it runs on the UI thread whatever thread called; the flag value
 * is ignored.
 */
package app.listeners

import android.app.AlertDialog
import android.os.Handler
import android.os.Looper
import com.belrito.base.adapter.NotificationAdapter
import analytics.BooleanFlagCallback
import app.dialog.ProductOpenTask

class ProductCheckCallback(
    val dialog: AlertDialog,
    val adapter: NotificationAdapter,
    val counter: kotlin.jvm.internal.Ref.ObjectRef<String?>
) : BooleanFlagCallback {
    override fun onFlagged(bool: Boolean) {
        Handler(Looper.getMainLooper()).post(
            ProductOpenTask(
                dialog,
                adapter,
                counter,1
            )
        )
    }
}
