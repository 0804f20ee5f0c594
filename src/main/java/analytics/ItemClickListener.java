/*
 * Click handler for a showcase item. It opens the item's category through
 * ShowcaseBuilder.openCategorySorted, passing the item's sort key, its ascending flag and the item
 * itself. A null presenter throws on click.
 */
package analytics;

import android.view.View;

import java.util.Objects;

import model.CartItem;

public final class ItemClickListener implements View.OnClickListener {
    public final ShowcaseBuilder presenter;
    public final CartItem item;

    @Override
    public final void onClick(View v) {
        ShowcaseBuilder presenter = this.presenter;
        CartItem item = this.item;
        Objects.requireNonNull(presenter);
        presenter.openCategorySorted(item.getCategoryId(), item.getSortKey(), item.isSortAscending(), item);
    }

    public ItemClickListener(ShowcaseBuilder presenter, CartItem item) {
        this.presenter = presenter;
        this.item = item;
    }
}
