/*
 * Forwards a result to the notification fragment by posting a ListUpdateRunnable, holding the flag
 * and arguments, onto the main looper.
 */
package app.callbacks

import android.os.Handler
import android.os.Looper
import app.callbacks3.ListUpdateRunnable
import app.shopify.ResultCallback
import com.belrito.base.fragment.CommonNotificationFragment

class NotificationCallback(val fragment: CommonNotificationFragment) :
    ResultCallback {
    override fun onResult(isSuccess: Boolean, vararg objects: Any?) {
        Handler(Looper.getMainLooper()).post(
            ListUpdateRunnable(
                isSuccess,
                fragment,
                objects as Array<Any?>
            )
        )
    }
}
