/*
 * Click handler whose mode picks the target's type and the navigation to run. Modes 0 to 3 go Back
 * from checkout, reopen the web preview for a result, move from web checkout to the order screen,
 * or open address selection from the review fragment. Any other mode handles a toolbar click on
 * the main tabbar activity. The target is cast only on click, so a wrong pairing fails then.
 */
package app.callbacks3;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.activity.ComponentActivity;

import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.CommonPreviewWebViewActivity;
import com.belrito.base.activity.CommonWebCheckoutActivity;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.fragment.CommonReviewFragment;
import com.belrito.theme1.activity.Theme1MainTabbarActivity;

import analytics.AppUtils;
import analytics.BasketUtils;
import io.realm.Realm;

public final class ReviewNavClickListener
        implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public ReviewNavClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        int type = this.mode;
        // The same "from" value is shared by modes 2 and 3, so both destinations see the same
        // source marker.
        String reviewSource = "review";
        switch (type) {
            case 0: {
                Activity activity = (CommonCheckoutActivity) this.target;
                activity.onBackPressed();
                break;
            }
            case 1: {
                ComponentActivity activity = (CommonPreviewWebViewActivity) this.target;
                // The preview screen starts another instance of itself with
                // from=create_push_notification, and request code 1 marks the result that comes
                // back.
                Intent intent = new Intent(activity,
                        CommonPreviewWebViewActivity.class);
                intent.putExtra("from",
                        "create_push_notification");
                activity.startActivityForResult(intent,
                        1);
                break;
            }
            case 2: {
                Activity activity = (CommonWebCheckoutActivity) this.target;
                Class CustomizeClass =
                        AppUtils.getActivityClass(AppUtils.getOrderScreenKey(),
                                true);
                Intent nextActivity =
                        new Intent(activity, CustomizeClass);
                // This is the same rule as CheckoutClickListener mode 0: a saved order in the
                // default Realm yields "review", otherwise "order".
                nextActivity.putExtra("from",
                        BasketUtils.getSavedOrder(Realm.getDefaultInstance()) != null ? reviewSource : "order");
                activity.startActivity(nextActivity);
                // Finishing drops the web checkout screen, so Back from the order screen skips it.
                activity.finish();
                break;
            }
            case 3: {
                CommonReviewFragment fragment = (CommonReviewFragment) this.target;
                // Clicks are ignored while loading is visible. Request code 200 separates this
                // address result from the shipping request (500) that CheckoutClickListener sends
                // from the same fragment.
                if (fragment.loadingView.getVisibility() != View.VISIBLE) {
                    Intent intent = new Intent(fragment.getActivity(),
                            CommonChooseAdressActivity.class);
                    intent.putExtra("from", reviewSource);
                    fragment.startActivityForResult(intent,
                            200);
                }
                break;
            }
            default: {
                // The target must be a Theme1MainTabbarActivity, but the toolbar click is routed
                // to whichever activity is current, which may not be the target.
                BelritoBaseActivity activity = (Theme1MainTabbarActivity) this.target;
                AppUtils.handleToolbarClick(activity.getCurrentActivity());
            }
        }
    }
}
