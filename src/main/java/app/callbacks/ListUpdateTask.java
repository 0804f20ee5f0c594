/*
 * Applies one loaded page to the list fragment. It first notifies the load-state listener, then
 * handles a non-null item list. It stores hasMore, hides progress, optionally clears the adapter
 * and scrolls to the top. It then appends the items, records the next-page cursor and refreshes
 * the adapter.
 */
package app.callbacks;

import android.text.TextUtils;
import android.view.View;

import com.belrito.base.fragment.BaseListFragment;
import com.belrito.theme1.adapter.Theme1ItemListAdapter;

import java.util.List;
import java.util.Objects;

import common.LoadStateListener;
import listeners.LoadStateHandler;

public final class ListUpdateTask implements Runnable {
    public final BaseListFragment fragment;
    public final LoadStateListener callback;
    public final List items;
    public final Boolean hasMore;
    public final View progress;
    public final boolean reset;
    public final String nextPage;

    @Override
    public final void run() {
        BaseListFragment listFragment = this.fragment;
        LoadStateListener callback = this.callback;
        List items = this.items;
        Boolean hasMore = this.hasMore;
        View progress = this.progress;
        boolean reset = this.reset;
        String nextPage = this.nextPage;
        String str = BaseListFragment.TAG;
        Objects.requireNonNull(listFragment);
        // The listener is notified whether or not items arrived, so its finished state does not
        // depend on the result.
        if (callback != null) {

            ((LoadStateHandler) callback).onLoadFinished(true);
        }
        if (items != null) {
            // Any exception in this block is caught, so a failure partway keeps the updates made
            // before it.
            try {
                listFragment.hasMore = hasMore;
                progress.setVisibility(View.GONE);
                // Reset empties the adapter before adding, so a reset page replaces the list
                // instead of extending it.
                if (reset) {
                    ((Theme1ItemListAdapter) listFragment.adapter).clear();
                    listFragment.recyclerView.scrollToPosition(0);
                }

                ((Theme1ItemListAdapter) listFragment.adapter).addItems(items);
                listFragment.cursor = nextPage;
                // A numeric cursor also sets pageNumber; for example "3" gives 3. Any other cursor
                // leaves pageNumber as it was.
                if (TextUtils.isDigitsOnly(listFragment.cursor)) {
                    listFragment.pageNumber = Integer.parseInt(listFragment.cursor);
                }

                listFragment.adapter.notifyDataSetChanged();
            } catch (Exception exception) {

            }
        }
    }

    public ListUpdateTask(BaseListFragment baseListFragment, LoadStateListener refreshListener, List list, Boolean _boolean, View view, boolean resetList, String _string) {
        this.fragment = baseListFragment;
        this.callback = refreshListener;
        this.items = list;
        this.hasMore = _boolean;
        this.progress = view;
        this.reset = resetList;
        this.nextPage = _string;
    }
}
