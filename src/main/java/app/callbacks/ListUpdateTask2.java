/*
 * Applies a list load result on the UI thread: hides the loading view, stores the response JSON on
 * the fragment, optionally clears the adapter and scrolls to the top, appends the parsed products
 * and sets whether more pages exist. The more-pages rule depends on a feature flag, using either
 * the next-page marker in the JSON or the parsed filter result.
 */
package app.callbacks;

import android.view.View;

import com.belrito.theme1.adapter.Theme1ItemListAdapter;

import org.json.JSONObject;

import filters.FilterParser;
import filters.FilterResult;
import model.FeatureFlags;

public final class ListUpdateTask2 implements Runnable {
    public final ListResultCallback2 listener;
    public final View view;
    public final boolean success;
    public final Object[] args;
    public final boolean clearFirst;

    public ListUpdateTask2(ListResultCallback2 listener, View view, boolean success, Object[] args, boolean clearFirst) {
        this.listener = listener;
        this.view = view;
        this.success = success;
        this.args = args;
        this.clearFirst = clearFirst;
    }

    @Override
    public void run() {
        ListResultCallback2 listener = this.listener;
        View view = this.view;
        boolean success = this.success;
        Object[] args = this.args;
        boolean clearFirst = this.clearFirst;
        {
            try {
                // The loading view is hidden first, so it disappears even when parsing below
                // throws and the exception is caught.
                view.setVisibility(View.GONE);
                // On failure only the loading view changes; the adapter contents and hasMore stay
                // as they were.
                if (success) {
                    listener.fragment.responseJson = (JSONObject) args[0];
                    if (clearFirst) {
                        ((Theme1ItemListAdapter) listener.fragment.adapter).clear();
                        listener.fragment.recyclerView.scrollToPosition(0);
                    }
                    ((Theme1ItemListAdapter) listener.fragment.adapter).addItems(FilterParser.parseProducts(listener.fragment.responseJson));
                    if (FeatureFlags.isLegacyFilterEnabled()) {
                        // The products are parsed a second time here; hasMore is true only when
                        // that parse gives a non-null result and the JSON reports a next page.
                        listener.fragment.hasMore = FilterParser.parseProducts(listener.fragment.responseJson) != null && FilterParser.hasNextPage(listener.fragment.responseJson);
                    } else {
                        FilterResult result = FilterParser.parseFilter(listener.fragment.responseJson, listener.fragment.filterQuery);
                        listener.fragment.hasMore = result.hasResult;
                    }
                }
            } catch (Exception e) {

            }
        }
    }
}
