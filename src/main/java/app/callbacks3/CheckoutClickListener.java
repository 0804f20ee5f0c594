/*
 * Click handler whose integer mode, fixed at construction, selects which screen it acts on and how
 * the target Object is cast. Modes 0 to 3 cast the target to a checkout, filters, web preview or
 * web checkout activity, and every other value treats it as the review fragment. A target of the
 * wrong type for its mode throws ClassCastException when the view is clicked, not at construction.
 */
package app.callbacks3;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.activity.ComponentActivity;

import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.activity.CommonPreviewWebViewActivity;
import com.belrito.base.activity.CommonSelectShippingActivity;
import com.belrito.base.activity.CommonWebCheckoutActivity;
import com.belrito.base.fragment.CommonReviewFragment;

import analytics.AppUtils;
import analytics.BasketUtils;
import io.realm.Realm;

public final class CheckoutClickListener
        implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public CheckoutClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0: {
                Activity activity = (CommonCheckoutActivity) target;
                // The destination class is resolved at click time from the order screen key, so it
                // is whatever AppUtils maps that key to.
                Class CustomizeClass =
                        AppUtils.getActivityClass(AppUtils.getOrderScreenKey(),
                                true);
                Intent nextActivity =
                        new Intent(activity, CustomizeClass);
                // The extra tells the next screen whether a saved order exists in the default
                // Realm: a non-null order gives "review" and null gives "order".
                nextActivity.putExtra("from",
                        BasketUtils.getSavedOrder(Realm.getDefaultInstance()) != null ? "review" : "order");
                activity.startActivity(nextActivity);
                // Finishing removes the checkout screen from the back stack, so Back from the
                // order screen does not return to it.
                activity.finish();
                break;
            }
            case 1: {
                CommonFiltersActivity activity = (CommonFiltersActivity) target;
                activity.onBackPressed();
                break;
            }
            case 2: {
                ComponentActivity activity = (CommonPreviewWebViewActivity) target;
                activity.onBackPressed();
                break;
            }
            case 3: {
                CommonWebCheckoutActivity activity = (CommonWebCheckoutActivity) target;
                // This only steps back within the web view's history. When there is no history,
                // the click does nothing and the activity stays open.
                if (activity.webView.canGoBack()) {
                    activity.webView.goBack();
                }
                break;
            }
            default: {
                CommonReviewFragment fragment =
                        (CommonReviewFragment) target;
                // Clicks are ignored while the loading view is visible, so no shipping screen is
                // opened during a pending load.
                if (fragment.loadingView.getVisibility() != View.VISIBLE) {
                    // Request code 500 identifies this launch when its result comes back to the
                    // fragment.
                    fragment.startActivityForResult(new Intent(fragment.getActivity(),
                                    CommonSelectShippingActivity.class),
                            500);
                }
                break;
            }
        }
    }
}
