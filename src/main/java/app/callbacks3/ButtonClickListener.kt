/*
 * Forwards one button click to the screen, adapter or fragment that mode names, casting the
 * untyped target to that class. A wrong pairing throws ClassCastException on click.
 */
package app.callbacks3

import android.content.Intent
import android.view.View
import analytics.AppUtils
import com.belrito.BelritoApplication
import com.belrito.base.activity.CommonBasketActivity
import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity
import com.belrito.base.activity.CommonOrderNoteActivity
import com.belrito.base.activity.CommonPreviewLoginActivity
import com.belrito.base.activity.chat.ChatScreen
import com.belrito.base.adapter.CommonGroupMenuAdapter
import com.belrito.base.fragment.CommonReviewFragment

/**
 * Shared onClick for several classes with a single button click action.
 *
 *  [mode] encodes which call site this listener is wrapping:
 *   0 = CommonBasketActivity → submit the entered discount code
 *   1 = CommonPreviewLoginActivity → log in
 *   2 = ChatScreen → `onBackPressed`
 *   3 = CommonGroupMenuAdapter → open `CommonChooseLanguageAndCurrencyActivity` for result
 *   otherwise = CommonReviewFragment → open `CommonOrderNoteActivity` unless still loading
 */
class ButtonClickListener(
    val target: Any?,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                val basket = target as CommonBasketActivity;
                AppUtils.hideKeyboard(basket);
                // Both buttons are disabled before anything else, so checkout and a second
                // discount submit are blocked. Nothing in this listener re-enables them.
                basket.checkoutButton.isEnabled = false;
                basket.discountButton.isEnabled = false;
                // A code is applied only when the text is non-empty and the discount layout is
                // visible. Otherwise BasketDiscountRunnable with variant 0 is posted to the UI
                // thread.
                if (!basket.discountCodeEditText.text.toString().isEmpty() && basket.discountLayout.visibility == View.VISIBLE) {
                    val code = basket.discountCodeEditText.text.toString();
                    // The code is stored on the application with true before applyDiscountCode
                    // runs with false. The input layout is then hidden.
                    BelritoApplication.instance.setDiscountCode(code, true);
                    basket.applyDiscountCode(code, false);
                    basket.discountLayout.visibility = View.GONE;
                } else {
                    basket.runOnUiThread(BasketDiscountRunnable(basket, 0));
                }
            }

            1 -> {
                val prelogin = target as CommonPreviewLoginActivity;
                prelogin.login();
            }

            2 -> {
                val chat = target as ChatScreen;
                chat.onBackPressed();
            }

            3 -> {
                val adapter = target as CommonGroupMenuAdapter;
                val intent = Intent(
                    adapter.activity,
                    CommonChooseLanguageAndCurrencyActivity::class.java
                );
                // Request code 900 is what onActivityResult in the adapter's activity receives.
                // That result carries the extras set by ActivityClickListener3 mode 1 when the
                // picker closes.
                adapter.activity.startActivityForResult(intent, 900);
            }

            else -> {
                val fragment = target as CommonReviewFragment;
                // While the progress layout is visible the click is ignored, so the note screen
                // cannot open during loading. Its result returns to this fragment with request
                // code 800.
                if (fragment.progressLayout.visibility != View.VISIBLE) {
                    fragment.startActivityForResult(
                        Intent(
                            fragment.context,
                            CommonOrderNoteActivity::class.java
                        ),
                        800
                    );
                }
            }
        }
    }
}
