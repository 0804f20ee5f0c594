/*
 * Routes view clicks to one of six screen actions picked by actionType, casting target to the type
 * that action needs: 0 starts checkout from the basket, 1 and 4 go back, 2 dismisses a dialog, 3
 * opens a product list for a collection, and any other value opens the basket screen. A target of
 * the wrong type for the given actionType fails with a ClassCastException on click, so each caller
 * must pair the two correctly.
 */
package app.callbacks3

import android.content.Intent
import android.view.View

import com.belrito.base.activity.CommonBasketActivity
import com.belrito.base.activity.CommonCategoryActivity
import com.belrito.base.fragment.AllCollectionType4Fragment
import com.belrito.base.fragment.CheckoutPaymentOptionBottomSheetFragment
import com.belrito.base.fragment.CommonReviewFragment
import com.belrito.base.util.BelritoAlertDialogBuilder
import com.belrito.theme1.activity.Theme1MainTabbarActivity

import analytics.AppUtils
import analytics.BasketUtils
import analytics.ContentTypes.ContentType
import io.realm.Realm

class ActionClickListener(val target: Any, val actionType: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionType) {
            0 -> {
                val activity = target as CommonBasketActivity
                // While the loading view is visible the click is ignored, so a second tap cannot
                // start checkout again.
                if (activity.loadingView.visibility != View.VISIBLE) {
                    // A non-null, non-empty payment option list shows the picker sheet; otherwise
                    // checkout proceeds at once with false.
                    if (BasketUtils.getCheckoutSettings(Realm.getDefaultInstance()).getPaymentOptions() != null && BasketUtils.getCheckoutSettings(Realm.getDefaultInstance()).getPaymentOptions().size > 0) {
                        activity.paymentOptionSheet = CheckoutPaymentOptionBottomSheetFragment()
                        activity.paymentOptionSheet.setCancelable(true)
                        activity.paymentOptionSheet.show(activity.supportFragmentManager, "sad")
                    } else {
                        activity.proceedToCheckout(false)
                    }
                }
            }
            1 -> {
                val activity = target as CommonCategoryActivity
                activity.onBackPressed()
            }
            2 -> {
                val builder = target as BelritoAlertDialogBuilder
                builder.dialog.dismiss()
            }
            3 -> {
                val fragment = target as AllCollectionType4Fragment
                // Null when collectionId is null or no collection is found for it, so the list
                // then opens with no title.
                val sizeOption: String? = fragment.collectionId?.let { BasketUtils.findCollection(it) }?.getTitle()
                AppUtils.openProductList(
                    fragment.fragmentActivity(), "TYPE1", null, sizeOption, null, null,
                    ContentType.PRODUCT.toString()
                )
            }
            4 -> {
                val fragment = target as CommonReviewFragment
                if (fragment.getActivity() != null) {
                    fragment.getActivity()?.onBackPressed()
                }
            }
            else -> {
                val activity = target as Theme1MainTabbarActivity
                val intent = Intent(activity.currentActivity(), AppUtils.getActivityClass("basket", false))
                activity.currentActivity().startActivity(intent)
            }
        }
    }
}
