package analytics;

import android.view.View;

import model.CartOption;

/** A grid showcase's item: handled like any showcase item (by its type). */
public final class ItemActionClickListenerAlt3 implements View.OnClickListener {
    public final ShowcaseBuilder.GridAdapter adapter;
    public final CartOption option;

    public ItemActionClickListenerAlt3(ShowcaseBuilder.GridAdapter adapter, CartOption option) {
        this.adapter = adapter;
        this.option = option;
    }

    @Override
    public void onClick(View view) {
        // Same path as HorizontalItemClickListener: the option is handled with the adapter's
        // showcase.
        adapter.builder.handleClick(option, adapter.showcase);
    }
}
