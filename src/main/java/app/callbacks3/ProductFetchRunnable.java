/*
 * Shows the listener's progress dialog, then asks SessionInitializer to enable the product by id,
 * passing a FetchCallback that holds the listener and both ids. The product id is sent as a
 * decimal string, so 42 becomes "42"; the variant id is not part of the request and is only kept
 * for the callback.
 */
package app.callbacks3;

import com.belrito.base.activity.CustomizeProductDetailActivity;

import app.shopify.SessionInitializer;

public final class ProductFetchRunnable implements Runnable {

    public final CustomizeProductDetailActivity.ProductListener owner;
    public final long productId;
    public final long variantId;

    public ProductFetchRunnable(CustomizeProductDetailActivity.ProductListener owner, long productId, long variantId) {
        this.owner = owner;
        this.productId = productId;
        this.variantId = variantId;
    }

    @Override
    public void run() {
        CustomizeProductDetailActivity.ProductListener listener = this.owner;
        long product = this.productId;
        long variant = this.variantId;

        listener.activity.progressDialog.show();

        SessionInitializer.enableProductById(String.valueOf(product),
                new CustomizeProductDetailActivity.ProductListener.FetchCallback(listener, product, variant));
    }
}
