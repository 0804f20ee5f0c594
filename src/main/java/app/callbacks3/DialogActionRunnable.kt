/*
 * Runs after an add-to-basket attempt to close the progress dialog and act on its outcome. On
 * success the variant is added once to the basket, a BasketUpdatedEvent is posted and the basket
 * screen opens; on failure a retry starts. actionType 0 dismisses the dialog and hands retrying to
 * the product detail activity, so context must then be a BaseProductDetailActivity; any other
 * value cancels the dialog and retries here by fetching the product again.
 */
package app.callbacks3

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent

import com.belrito.BelritoApplication
import com.belrito.base.activity.BaseProductDetailActivity

import analytics.AlertHelper
import analytics.AppUtils
import analytics.VariantCallback
import app.shopify.SessionInitializer
import events.BasketUpdatedEvent
import shop.graphql.EntityId
import org.greenrobot.eventbus.EventBus
import app.R

class DialogActionRunnable(val dialog: AlertDialog, val success: Boolean, val variantId: String?, val context: Activity, val productId: String?, val attempt: Int, val actionType: Int) : Runnable {
    override fun run() {
        when(actionType){
            0 -> {
                val finalDialog = dialog
                var finalSuccess = success
                val finalVariant = variantId
                val finalCtx = context as BaseProductDetailActivity
                val finalProductId = productId
                val finalAttempt = attempt
                // The dialog is closed first in both outcomes, before any navigation or retry.
                finalDialog.dismiss()
                if (finalSuccess) {
                    BelritoApplication.instance.addToBasket(AppUtils.formatVariantId(finalVariant), 1)
                    EventBus.getDefault().post(BasketUpdatedEvent())
                    val intent = Intent(finalCtx.currentActivity(), AppUtils.getActivityClass("basket", false))
                    finalCtx.startActivity(intent)
                } else {
                    // The retry count and limit are left to the activity, which gets the unchanged
                    // attempt value.
                    finalCtx.retryAddToBasket(finalProductId, finalVariant, finalAttempt)
                }
            }
            else -> {
                val finalDialog = dialog
                var finalSuccess = success
                val finalVariant = variantId
                val finalCtx = context
                val finalProductId = productId
                val finalAttempt = attempt
                finalDialog.cancel()
                if (finalSuccess) {
                    BelritoApplication.instance.addToBasket(AppUtils.formatVariantId(finalVariant), 1)
                    EventBus.getDefault().post(BasketUpdatedEvent())
                    val intent = Intent(finalCtx, AppUtils.getActivityClass("basket", false))
                    finalCtx.startActivity(intent)
                } else {
                    // Retries are capped: attempt 2 gives retryCount 3 and fetches again, while
                    // attempt 3 gives 4 and shows an error warning instead.
                    val retryCount = finalAttempt + 1
                    if (retryCount > 3) {
                        val alertHelper = AlertHelper(finalCtx)
                        alertHelper.showWarningDialog(
                            finalCtx.getString(R.string.ann_error_has_occured),
                            finalCtx.getString(R.string.button_title_ok),
                            androidx.core.widget.c_2(finalCtx, 4),
                            false
                        )
                    } else {
                        // A new loading dialog is shown for the fetch, and VariantCallback
                        // receives it together with the raised retryCount.
                        val loadingDialog = AppUtils.createLoadingDialog(finalCtx)
                        loadingDialog.show()
                        val productIdLong = AppUtils.formatProductId(finalProductId)
                        SessionInitializer.fetchProductDetail(
                            EntityId(productIdLong),
                            VariantCallback(finalCtx, loadingDialog, finalVariant, finalProductId, retryCount)
                        )
                    }
                }
            }
        }
    }
}
