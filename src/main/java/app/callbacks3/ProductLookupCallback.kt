package app.callbacks3

import analytics.BooleanFlagCallback
import com.belrito.base.activity.DetailTabDescriptionActivity

/**
 * The end of a product-by-handle lookup from a tab page's link: hands the result to
 * [MultiActionRunnable2] (its actionType) on the UI thread, which hides the loading view and opens
 * the product when it was found.
 */
class ProductLookupCallback(
    val activity: DetailTabDescriptionActivity,
    val handle: String?,
    val actionType: Int
) : BooleanFlagCallback {
    override fun onFlagged(flag: Boolean) {
        // runOnUiThread posts from any thread and runs at once when already on the UI thread. A
        // null handle is passed on unchanged.
        activity.runOnUiThread(MultiActionRunnable2(activity, flag, handle, actionType))
    }
}
