/*
 * Reacts to a basket sync without reading its success flag or arguments. If checkout is not ready,
 * it applies the first pending query parameter name to the basket. Otherwise it refreshes prices
 * and the checkout button.
 */
package app.callbacks3;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

import java.util.Set;

public final class BasketSyncCallback implements app.shopify.ResultCallback {

    public final CommonBasketActivity activity;

    @Override
    public final void onResult(boolean success, Object[] args) {
        CommonBasketActivity activity = this.activity;
        if (!BelritoApplication.instance.isCheckoutReady()) {
            Set<String> queryParameterNames = BelritoApplication.instance.getQueryParameterNames();
            // A null set means nothing is pending, so no parameter is applied.
            if (queryParameterNames != null) {
                activity.applyParameter(queryParameterNames.stream().findFirst().get(), true);
            }
        } else {
            activity.updatePrices();
            activity.updateCheckoutButton();
        }
    }

    public BasketSyncCallback(CommonBasketActivity activity) {
        this.activity = activity;
    }
}
