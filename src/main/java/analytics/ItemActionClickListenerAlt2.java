package analytics;

import android.view.View;

import model.Product;

/** A grid showcase's quick-add button: opens the product so a variant can be chosen and added. */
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
        adapter.builder.openProductDetail(new String[] {product.getId()});
    }
}
