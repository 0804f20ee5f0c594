/*
 * One click listener serves several screens. actionType picks a branch at click time, and each
 * branch casts the stored activity to the screen that branch expects, so actionType and the
 * activity passed in must match or the cast throws.
 */
package app.callbacks3

import android.app.Activity
import android.content.Intent
import android.view.View
import analytics.AppUtils
import app.checkout.tasks.ActivityActionRunnable
import com.belrito.base.activity.CommonBasketActivity
import com.belrito.base.activity.CommonCreateReviewListActivity
import com.belrito.base.activity.CommonPolicyInfoActivity
import com.belrito.base.activity.IntegrationSearchFilterActivity
import com.belrito.base.activity.BelritoBaseActivity
import com.belrito.base.activity.VideoFullscreenActivity

class MultiActionClickListener(activity: BelritoBaseActivity?, private val actionType: Int) :
    View.OnClickListener {

    private val target: BelritoBaseActivity? = activity

    override fun onClick(v: View?) {
        when (actionType) {
            0 -> {
                //CouponCode
                val activity = target as CommonBasketActivity
                AppUtils.hideKeyboard(activity as Activity)
                val coupons = ArrayList<String?>()
                // The coupon is applied when the input container is hidden, even with empty text,
                // or when it is visible with text. Only a visible container with empty input falls
                // through to ActivityActionRunnable with argument 1.
                if ((activity.couponInput.text.toString().isNotEmpty() && activity.couponContainer.visibility == View.VISIBLE) || activity.couponContainer.visibility != View.VISIBLE) {
                    val code = activity.couponInput.text.toString()
                    coupons.add(code)
                    activity.applyCoupons(coupons, false)
                } else {
                    activity.runOnUiThread(ActivityActionRunnable(activity,1))
                }
            }
            1 -> {
                //Back Button
                val activity = target as CommonCreateReviewListActivity
                activity.onBackPressed()
            }
            2 -> {
                //Activity Finish
                val activity = target as CommonPolicyInfoActivity
                activity.finish()
            }
            3 -> {
                //Back Button
                val activity = target as IntegrationSearchFilterActivity
                activity.onBackPressed()
            }
            else -> {
                //Return the playback position and finish
                val activity = target as VideoFullscreenActivity
                val intent = Intent()
                intent.putExtra("media_position", activity.player.currentPosition)
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            }
        }
    }
}
