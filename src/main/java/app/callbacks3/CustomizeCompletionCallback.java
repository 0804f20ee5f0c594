/*
 * Moves a boolean completion flag onto the UI thread. It keeps the product id, variant id and
 * quantity from construction. When onFlagged fires, it posts a CustomizeAddToBasketTask built from
 * those values and the flag, so that task's dialog dismissal and navigation happen on the
 * activity's UI thread.
 */
package app.callbacks3;

import com.belrito.base.activity.CustomizeProductDetailActivity;

import java.util.Objects;

import analytics.BooleanFlagCallback;

public final class  CustomizeCompletionCallback implements BooleanFlagCallback {
    public final CustomizeProductDetailActivity activity;
    public final long productId;
    public final long variantId;
    public final int quantity;


    public CustomizeCompletionCallback(CustomizeProductDetailActivity customizeProductDetailActivity, long productId, long variantId, int quantity){
        this.activity = customizeProductDetailActivity;
        this.productId = productId;
        this.variantId = variantId;
        this.quantity = quantity;
    }

    @Override // analytics.BooleanFlagCallback
    public final void onFlagged(boolean flag) {
        final CustomizeProductDetailActivity customizeProductDetailActivity = this.activity;
        final long productId = this.productId;
        final long variantId = this.variantId;
        final int quantity = this.quantity;
        Objects.requireNonNull(customizeProductDetailActivity);
        // The flag becomes the task's success value, choosing between the basket navigation and
        // onAddToBasketFailed.
        customizeProductDetailActivity.runOnUiThread(new CustomizeAddToBasketTask(customizeProductDetailActivity, flag, productId, variantId, quantity));

    }
}
