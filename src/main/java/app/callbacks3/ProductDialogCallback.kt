/*
 * Bridges a boolean result to ProductOpenRunnable on the UI thread, passing along the dialog,
 * product handle and uri fixed at construction.
 */
package app.callbacks3

import android.app.AlertDialog
import android.net.Uri
import analytics.BooleanCallback
import com.belrito.base.activity.BaseProductDetailActivity

class ProductDialogCallback(
    private val activity: BaseProductDetailActivity,
    private val dialog: AlertDialog?,
    private val handle: String?,
    private val uri: Uri
) : BooleanCallback {

    override fun onResult(value: Boolean) {
        activity.runOnUiThread(ProductOpenRunnable(dialog, value, activity, handle, uri))
    }
}
