/*
 * Adapts a boolean availability result into an AddToBasketRunnable, passing productHandle as its
 * productId. True leads to the basket and false leads to variant selection at the given position.
 */
package app.callbacks3

import com.belrito.base.activity.DetailTabDescriptionActivity
import analytics.BooleanFlagCallback

/**
 * Hands the result to [AddToBasketRunnable] on the UI thread.
 */
class ProductActionCallback(
    val activity: DetailTabDescriptionActivity,
    val productHandle: String,
    val productName: String,
    val position: Int
) : BooleanFlagCallback {

    override fun onFlagged(available: Boolean) {
        activity.runOnUiThread(
            AddToBasketRunnable(activity, available, productHandle, productName, position)
        );
    }
}
