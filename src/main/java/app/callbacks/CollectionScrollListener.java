/*
 * Implements endless scrolling for the collection list. On each downward scroll it refreshes the
 * fragment's visible, total and first-visible counters. When the end of the list is in view and
 * the adapter has not reported completion, it shows the loading row and asks the fragment to load
 * more.
 */
package app.callbacks;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.adapter.AllCollectionsType4Adapter;
import com.belrito.base.fragment.AllCollectionType4Fragment;

import org.jetbrains.annotations.NotNull;

public class CollectionScrollListener extends RecyclerView.OnScrollListener {
    public final AllCollectionType4Fragment fragment;
    public CollectionScrollListener(AllCollectionType4Fragment fragment) {
        this.fragment = fragment;

    }
    @Override
    public void onScrolled(@NonNull @NotNull RecyclerView recyclerView, int dx, int dy) {
        // Only downward scrolls count. A visible loading row blocks new requests, so one page is
        // fetched at a time.
        if (dy > 0) {
            if (fragment.loadingLayout.getVisibility() == View.GONE){
                fragment.visibleItemCount = recyclerView.getLayoutManager().getChildCount();
                fragment.totalItemCount = recyclerView.getLayoutManager().getItemCount();
                // The cast requires the RecyclerView to use a LinearLayoutManager or a subclass of
                // it.
                fragment.firstVisibleItem = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                AllCollectionsType4Adapter adapter = (AllCollectionsType4Adapter) recyclerView.getAdapter();
                // For example, with 20 items, 6 visible and the first visible at position 14, 6 +
                // 14 >= 20, so the next page loads.
                if ((fragment.visibleItemCount + fragment.firstVisibleItem) >= fragment.totalItemCount &&
                        !adapter.loadCompleted) {
                    fragment.loadingLayout.setVisibility(View.VISIBLE);
                    fragment.loadMore(adapter);
                }
            }
        }
    }
}
