/*
 * Continues work after an earlier step, with flag choosing between a success path and a fallback
 * and mode choosing what follows. Mode 0 finishes a basket checkout refresh, mode 1 counts down
 * outstanding requests on a customisation screen, and mode 2 fetches customer orders. target and
 * payload change type with mode and are cast unchecked, so each constructor must match its branch.
 */
package app.callbacks3;

import android.widget.RelativeLayout;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.CustomizeProductDetailActivity;
import com.belrito.base.activity.BelritoBaseActivity;

import java.util.Set;

import analytics.BooleanCallback;
import app.shopify.AuthErrorReporter;
import app.shopify.CheckoutGraphQlService;
import app.shopify.ValueCallback2;
import shop.graphql.FieldEditor;
import app.tasks2.ActivityHolder;

/**
 * Helper runnable to perform an action
 */
public final class MultiActionRunnable implements Runnable {

    public final int mode;
    public final boolean flag;
    public final Object target;
    public final Object payload;

    /**
     * Used for modes 0 and 1; the payload must be an Object[] for mode 0 or a BooleanCallback for
     * mode 1.
     */
    public MultiActionRunnable(BelritoBaseActivity baseActivity, boolean z, Object obj, int i) {
        this.mode = i;
        this.target = baseActivity;
        this.flag = z;
        this.payload = obj;
    }

    public MultiActionRunnable(boolean z, String str, ValueCallback2 valueCallback2) {
        this.mode = 2;
        this.flag = z;
        this.target = str;
        this.payload = valueCallback2;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                final CommonBasketActivity basketActivity = (CommonBasketActivity) this.target;
                boolean z = this.flag;
                final Object[] objArr = (Object[]) this.payload;
                final RelativeLayout relativeLayout = basketActivity.loadingLayout;
                if (relativeLayout != null) {
                    relativeLayout.setVisibility(8);
                }
                if (z) {
                    // A logged-in user whose checkout has no email yet is first associated with
                    // it; the sync callback takes over from there and the rest of this branch is
                    // skipped.
                    if (BelritoApplication.instance.loggedIn) {
                        final FieldEditor checkout = BelritoApplication.instance.checkout;
                        if (checkout != null && (String) checkout.getValue("email") == null) {
                            CheckoutGraphQlService.associateCustomerWithCheckout(new BasketSyncCallback(basketActivity));
                            return;
                        }
                    }
                    // Without a current checkout, the first id the stored set's stream yields is
                    // restored. The non-empty check guarantees get() finds a value, and with no
                    // stored ids nothing happens.
                    if (!BelritoApplication.instance.hasCheckout()) {
                        final Set<String> ids = BelritoApplication.instance.getCheckoutIds();
                        if (ids != null && !ids.isEmpty()) {
                            basketActivity.restoreCheckout((String) ids.stream().findFirst().get(), true);
                        }
                        return;
                    } else {
                        // With a checkout present, the basket data is refreshed before its views
                        // are redrawn.
                        basketActivity.updateBasket();
                        basketActivity.updateCheckoutViews();
                        return;
                    }
                } else {
                    // On failure the checkout is recreated, handing the activity and the original
                    // payload to the next step, and a warning is logged.
                    basketActivity.recreateCheckout(new ActivityHolder(basketActivity, objArr));
                    AuthErrorReporter.log("", "", "WARNING", "checkout null reCreateCheckout", null);
                    return;
                }
            case 1:
                final CustomizeProductDetailActivity customizeProductDetailActivity = (CustomizeProductDetailActivity) this.target;
                boolean z2 = this.flag;
                final BooleanCallback booleanCallback = (BooleanCallback) this.payload;
                if (z2) {
                    // Each successful run consumes one pending request, and true is reported only
                    // when the count drops below 1; with 2 pending, the second success reports it.
                    // Every failed run reports false at once.
                    customizeProductDetailActivity.pendingCount--;
                    if (customizeProductDetailActivity.pendingCount < 1) {
                        booleanCallback.onResult(true);
                        return;
                    }
                    return;
                }
                booleanCallback.onResult(false);
                return;
            default:
                boolean z3 = this.flag;
                String str = (String) this.target;
                final ValueCallback2 valueCallback2 = (ValueCallback2)this.payload;
                // Orders are fetched for the string in target only on success; otherwise the
                // callback hears false directly.
                if (z3) {
                    CheckoutGraphQlService.fetchCustomerOrders(str, valueCallback2);
                } else {
                    valueCallback2.onOutcome(false);
                }
        }
    }
}
