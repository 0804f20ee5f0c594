/*
 * Waits for a boolean result before posting the selected item. On true it calls
 * SessionInitializer.postSelectedItem with the stored position and list; on false it does nothing.
 */
package app.shopify;

import java.util.List;

import analytics.BooleanCallback;

public final class DeferredLoadCallback implements BooleanCallback {
    public final int position;
    public final List items;

    public DeferredLoadCallback(int i, List list) {
        this.position = i;
        this.items = list;
    }

    @Override
    public final void onResult(boolean success) {
        int i = this.position;
        List list = this.items;
        if (success) {
            SessionInitializer.postSelectedItem(i, list);
        }
    }
}
