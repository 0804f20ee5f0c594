/*
 * Closes the optional dialog, then shows the product whose handle matches, looked up in the
 * default Realm, or, when byHandle is false, opens uri in the product detail activity.
 */
package app.callbacks3

import android.app.AlertDialog
import android.net.Uri

import com.belrito.base.activity.BaseProductDetailActivity

import analytics.BasketUtils
import io.realm.Realm

class ProductOpenRunnable(val dialog: AlertDialog?, val byHandle: Boolean, val activity: BaseProductDetailActivity, val handle: String?, val uri: Uri) : Runnable {
    override fun run() {
        dialog?.dismiss()
        if (byHandle) {
            val product = BasketUtils.getProductByHandle(Realm.getDefaultInstance(), handle)
            activity.showProduct(product)
        } else {
            activity.openUri(uri)
        }
    }
}
