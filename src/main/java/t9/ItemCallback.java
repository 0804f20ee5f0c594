package t9;

import com.belrito.theme1.fragment.Theme1CategoryFragment;

import app.shopify.ResultCallback;
import model.QueryOptions;

/**
 * The product list's quick sort: a chosen quick option (onResult(true, option)) becomes the
 * list's sort, the sort sheet shows it chosen, and the list loads again from its first page.
 */
public final class ItemCallback implements ResultCallback {
    public final Theme1CategoryFragment fragment;
    /** Whether the current sort was picked with a quick option. */
    public boolean quickSortSelected;

    public ItemCallback(Theme1CategoryFragment fragment) {
        this.fragment = fragment;
    }

    public void onSortSelected(boolean selected) {
        quickSortSelected = selected;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        // A failure, or an answer whose first result is not a QueryOptions, leaves the sort and
        // the list untouched.
        if (!success || results == null || results.length == 0 || !(results[0] instanceof QueryOptions))
            return;
        QueryOptions option = (QueryOptions) results[0];
        onSortSelected(true);
        fragment.sortOption = option;
        if (fragment.sortListAdapter != null) {
            // The sheet may not be built yet; then only the fragment's sortOption changes.
            fragment.sortListAdapter.selected = option;
            fragment.sortListAdapter.notifyDataSetChanged();
        }
        // Runs last, after sortOption is set, so the reload uses the new sort.
        fragment.reloadAdapter();
    }
}
