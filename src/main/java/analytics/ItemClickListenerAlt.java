/*
 * Opens a recently viewed product's detail screen by handing the builder the product's id.
 */
package analytics;

import android.view.View;

import model.Product;

/** A recently viewed product: opens its detail screen. */
public final class ItemClickListenerAlt implements View.OnClickListener {
    public final ShowcaseBuilder.RecentlyViewedAdapter adapter;
    public final Product product;

    public ItemClickListenerAlt(ShowcaseBuilder.RecentlyViewedAdapter adapter, Product product) {
        this.adapter = adapter;
        this.product = product;
    }

    @Override
    public void onClick(View view) {
        // The id is passed as a one-element array because openProductDetail takes an array of ids.
        adapter.builder.openProductDetail(new String[] {product.getId()});
    }
}
