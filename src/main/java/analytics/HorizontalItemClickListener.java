package analytics;

import android.view.View;

import model.CartOption;

/** A horizontal showcase's item: handled like any showcase item (by its type). */
public final class HorizontalItemClickListener implements View.OnClickListener {
    public final ShowcaseBuilder.HorizontalAdapter adapter;
    public final CartOption option;

    public HorizontalItemClickListener(ShowcaseBuilder.HorizontalAdapter adapter, CartOption option) {
        this.adapter = adapter;
        this.option = option;
    }

    @Override
    public void onClick(View view) {
        // The adapter's showcase goes with the option, so the click is handled for that showcase,
        // the same way grid items are.
        adapter.builder.handleClick(option, adapter.showcase);
    }
}
