/*
 * Click listener that opens a CartItem's category through ShowcaseBuilder.openCategorySorted,
 * passing the item's sort field, its ascending flag and the item itself.
 */
package analytics;

import android.view.View;

import model.CartItem;

public final class ItemActionClickListener implements View.OnClickListener {
    public final ShowcaseBuilder presenter;
    public final CartItem item;

    public ItemActionClickListener(ShowcaseBuilder dashboardView, CartItem collection) {
        this.presenter = dashboardView;
        this.item = collection;
    }

    @Override
    public final void onClick(View view) {
        ShowcaseBuilder dashboardView = this.presenter;
        CartItem item = this.item;
        // The category id and sort values are read from the item when clicked, not when the
        // listener is created.
        dashboardView.openCategorySorted(item.getCategoryId(), item.getSortField(), item.isSortAscending(), item);
    }
}
