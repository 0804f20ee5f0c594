/*
 * Runs with the outcome of a product availability check and first hides the loading view in either
 * case. On success it adds one unit of the product's default variant, posts BasketUpdatedEvent on
 * EventBus and opens the themed basket screen. On failure it opens variant selection for the same
 * product and position.
 */
package app.callbacks3

import android.content.Intent
import android.view.View
import analytics.AppUtils
import com.belrito.BelritoApplication
import com.belrito.base.activity.DetailTabDescriptionActivity
import org.greenrobot.eventbus.EventBus
import events.BasketUpdatedEvent

class AddToBasketRunnable(
    val activity: DetailTabDescriptionActivity,
    val success: Boolean,
    val productId: String,
    val productTitle: String,
    val position: Int
) : Runnable {

    override fun run() {
        activity.loadingView.visibility = View.GONE;
        if (success) {
            // The quantity is fixed at one, and the variant comes from AppUtils.getDefaultVariant
            // for productId.
            BelritoApplication.instance.addToBasket(AppUtils.getDefaultVariant(productId), 1);
            EventBus.getDefault().post(BasketUpdatedEvent());
            val basketIntent = Intent(
                activity.getActivityContext(),
                AppUtils.getThemeActivity("basket", false)
            );
            activity.startActivity(basketIntent);
        } else {
            activity.showVariantSelection(
                productTitle,
                productId,
                position
            );
        }
    }
}
