/*
 * Forwards a store-list result and its extra arguments to MultiStoreRunnable, run on the
 * activity's UI thread.
 */
package app.callbacks3

import app.shopify.ResultCallback
import com.belrito.base.activity.CommonMultiStoreListActivity

class MultiStoreResultCallback(private val activity: CommonMultiStoreListActivity) :
    ResultCallback {

    override fun onResult(value: Boolean, vararg args: Any?) {
        activity.runOnUiThread(MultiStoreRunnable(value, args, activity))
    }
}
