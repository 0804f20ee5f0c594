/*
 * Handles the outcome of a cart-protection request for the basket screen. On success it hands the
 * arguments to an IndexedRunnable with index 3 on the UI thread. On failure it removes any
 * configured protection line, reloads the cart and its list, and hides the protection panel behind
 * a no-coverage message.
 */
package app.callbacks3;

import android.view.View;

import app.R;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import model.FeatureFlags;
import ui.IndexedRunnable;

public final class BasketCoverageCallback implements app.shopify.ResultCallback {

    public final CommonBasketActivity activity;

    @Override
    public final void onResult(boolean success, Object[] args) {
        CommonBasketActivity activity = this.activity;
        if (success) {
            activity.runOnUiThread(new IndexedRunnable(activity, args, 3));
        } else {
            // The cart line is removed only when a protection product is configured. The panel is
            // hidden and the message set in either case.
            if (FeatureFlags.getCartProtection() != null) {
                BelritoApplication.instance.removeCartLine(FeatureFlags.getCartProtection().getId());
                activity.reloadCart();
                activity.cartListAdapter.reload();
            }
            activity.protectionLayout.setVisibility(View.GONE);
            activity.protectionText.setText(activity.getResources().getString(R.string.cart_protection_no_coverage));
        }
    }

    public BasketCoverageCallback(CommonBasketActivity activity) {
        this.activity = activity;
    }
}
