/*
 * Click listener that asks ShowcaseBuilder to open the item's category, sorted by the item's own
 * sort field and direction, and passes the item along.
 */
package analytics;

import android.view.View;

import model.CartItem;

public final class ItemActionClickListenerAlt implements View.OnClickListener {
    public final ShowcaseBuilder presenter;
    public final CartItem item;

    public ItemActionClickListenerAlt(ShowcaseBuilder dashboardView, CartItem collection) {
        this.presenter = dashboardView;
        this.item = collection;
    }

    @Override
    public final void onClick(View view) {
        ShowcaseBuilder dashboardView = this.presenter;
        CartItem item = this.item;
        // The values are read from the CartItem at click time, so changes made to it after
        // construction are used.
        dashboardView.openCategorySorted(item.getCategoryId(), item.getSortField(), item.isSortAscending(), item);
    }
}
