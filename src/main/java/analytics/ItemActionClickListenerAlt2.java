/*
 * Opens the quick-add bottom sheet for one grid product. Each listener captures the adapter, the
 * item's view holder, its product and its position.
 */
package analytics;

import android.view.View;

import com.belrito.base.fragment.QuickAddToCartBottomSheetFragment;

import model.Product;

/** A grid showcase's quick-add button: opens the quick-add sheet for its product, where a variant is chosen and added. */
public final class ItemActionClickListenerAlt2 implements View.OnClickListener {
    public final ShowcaseBuilder.GridAdapter adapter;
    public final ShowcaseBuilder.GridAdapter.GridViewHolder holder;
    public final Product product;
    public final int position;

    public ItemActionClickListenerAlt2(ShowcaseBuilder.GridAdapter adapter, ShowcaseBuilder.GridAdapter.GridViewHolder holder,
                                       Product product, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.product = product;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Each tap builds a new sheet from the product id and shows it under the tag quickAdd. It
        // uses the adapter's activity's support fragment manager, so that activity must be
        // attached.
        QuickAddToCartBottomSheetFragment.newInstance(product.getId()).show(adapter.activity.getSupportFragmentManager(), "quickAdd");
    }
}
