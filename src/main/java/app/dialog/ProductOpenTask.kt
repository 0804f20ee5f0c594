/*
 * Runnable whose three untyped fields are read according to the type code. Type 0 hands a
 * DelegatingRunnable to an executor wrapper's executor. Any other type dismisses a dialog and
 * opens the product detail screen for the product id held in a Ref.
 */
package app.dialog

import android.app.AlertDialog
import android.content.Intent

import analytics.AppUtils

import kotlin.jvm.internal.Ref

import com.belrito.base.adapter.NotificationAdapter

import executors.DelegatingRunnable

class ProductOpenTask(
    private val first: Any,
    private val second: Any,
    private val third: Any,
    private val type: Int
) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                (first as ExecutorWrapper<*, *>).executor.execute(DelegatingRunnable(second as Runnable, third as TaskQueue.Entry<*>, 1))
            }
            else -> {
                (first as AlertDialog).dismiss()
                val intent = Intent(
                    ((second as NotificationAdapter).context), AppUtils.getActivityClass("productDetail",true)
                )
                intent.putExtra("productId", (third as Ref.ObjectRef<*>).element as String?)
                // The same id is also sent as a one-element id list.
                intent.putExtra("productIdList", arrayOf((third).element as String?))

                ((second).context).startActivity(intent)
                first.hide()
            }
        }
    }
}
