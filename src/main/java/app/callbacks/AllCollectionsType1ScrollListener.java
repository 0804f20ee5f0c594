/*
 * Drives endless scrolling on the type-1 all-collections list. On each downward scroll made while
 * no load is running, it stores the layout counts in the fragment and asks the fragment for the
 * next page once the last item is visible and the adapter is not fully loaded. The visibility of
 * loadingLayout serves as the in-flight flag: this listener sets it to VISIBLE, and
 * AllCollectionsUpdateTask sets it back to GONE.
 */
package app.callbacks;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.adapter.AllCollectionsType1Adapter;
import com.belrito.base.fragment.AllCollectionType1Fragment;

import org.jetbrains.annotations.NotNull;

public class AllCollectionsType1ScrollListener extends RecyclerView.OnScrollListener {
    public final AllCollectionType1Fragment fragment;

    public AllCollectionsType1ScrollListener(AllCollectionType1Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(@NonNull @NotNull RecyclerView recyclerView, int dx, int dy) {
        // A dy greater than 0 means a downward scroll. A GONE loadingLayout means no page request
        // is pending, so scrolling up or scrolling during a load is ignored.
        if (dy > 0 && this.fragment.loadingLayout.getVisibility() == View.GONE) {
            this.fragment.visibleItemCount = recyclerView.getLayoutManager().getChildCount();
            this.fragment.totalItemCount = recyclerView.getLayoutManager().getItemCount();
            // This cast requires the RecyclerView to use a LinearLayoutManager.
            this.fragment.firstVisibleItem = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            AllCollectionsType1Adapter adapter = (AllCollectionsType1Adapter)recyclerView.getAdapter();
            // The last item counts as reached when visible plus first equals or exceeds total. For
            // example, 5 visible children starting at position 15 with 20 items gives 20 >= 20, so
            // a load starts.
            if (this.fragment.visibleItemCount + this.fragment.firstVisibleItem >= this.fragment.totalItemCount && !adapter.allLoaded) {
                // Showing the layout before calling loadMore blocks further triggers until the
                // update task hides it again.
                this.fragment.loadingLayout.setVisibility(View.VISIBLE);
                this.fragment.loadMore(adapter);
            }
        }

    }
}
