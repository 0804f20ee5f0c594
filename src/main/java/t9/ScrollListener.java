/*
 * Loads the product list's next page as the user scrolls down near the end of a grid. The
 * fragment's loading flag, hasNextPage and currentPage are the shared state: this listener raises
 * the flag and the page number before calling one of the fragment's three loaders, chosen by the
 * list's source and collection.
 */
package t9;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.theme1.fragment.Theme1CategoryFragment;

/** Paging of the product list: near the end of the loaded rows the next page is loaded, one page at a time. */
public final class ScrollListener extends RecyclerView.OnScrollListener {
    public final Theme1CategoryFragment fragment;

    public ScrollListener(Theme1CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // Upward or sideways scrolls are ignored, and so is any scroll while a load is running or
        // once no next page exists, so only one page request is in flight at a time.
        if (dy <= 0 || fragment.loading || !fragment.hasNextPage)
            return;
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (!(manager instanceof GridLayoutManager))
            return;
        GridLayoutManager grid = (GridLayoutManager) manager;
        // With 20 items loaded, getItemCount() - 4 is 16, so the next page starts once the last
        // visible position reaches 16.
        if (grid.findLastVisibleItemPosition() >= grid.getItemCount() - 4) {
            // The flag is set first so that scroll events arriving during the request return at
            // the check above.
            fragment.loading = true;
            fragment.currentPage++;
            String source = fragment.getSource();
            // A search list pages through searchProducts; otherwise a non-empty collectionId picks
            // the collection query, and a null or empty one falls back to the plain list.
            if ("SEARCH".equals(source))
                fragment.searchProducts();
            else if (fragment.collectionId != null && !fragment.collectionId.isEmpty())
                fragment.loadProductListWithQuery();
            else
                fragment.loadProductList();
        }
    }
}
