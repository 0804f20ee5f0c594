package app.collections

import analytics.BooleanCallback
import app.callbacks3.CategoryOpenRunnable
import com.belrito.base.activity.DetailTabDescriptionActivity

/**
 * The end of a collection-by-handle lookup from a tab page's link: hands the result to
 * [CategoryOpenRunnable] on the UI thread, which hides the loading view and opens the category
 * when it was found.
 */
class CollectionLoadCallback(
    val activity: DetailTabDescriptionActivity,
    val handle: String?
) : BooleanCallback {
    override fun onResult(value: Boolean) {
        // A null handle is passed on as an empty string.
        activity.runOnUiThread(CategoryOpenRunnable(activity, value, handle.orEmpty()))
    }
}
