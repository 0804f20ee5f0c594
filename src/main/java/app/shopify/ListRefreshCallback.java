/*
 * Ignores the flag it is given and, whatever its value, forwards the stored page number and item
 * list to SessionInitializer.postSelectedItem.
 */
package app.shopify;

import analytics.BooleanFlagCallback;

import java.util.List;

public final class ListRefreshCallback implements BooleanFlagCallback {

    public final int page;
    public final List items;

    public ListRefreshCallback(int page, List list) {
        this.page = page;
        this.items = list;
    }

    @Override
    public final void onFlagged(boolean flag) {
        SessionInitializer.postSelectedItem(this.page, this.items);
    }
}
