/*
 * Drives endless scrolling on the type-2 all-collections list. On a downward scroll made while no
 * load is pending, it records the layout counts in the fragment and requests the next page when
 * the last item is visible and the adapter is not fully loaded. loadingLayout works as the
 * in-flight flag: this listener shows it, and AllCollectionsDispatchTask mode 0 hides it.
 */
package app.callbacks;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.adapter.AllCollectionsType2Adapter;
import com.belrito.base.fragment.AllCollectionType2Fragment;

import org.jetbrains.annotations.NotNull;

public class AllCollectionsType2ScrollListener extends RecyclerView.OnScrollListener {
    public final AllCollectionType2Fragment fragment;

    public AllCollectionsType2ScrollListener(AllCollectionType2Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(@NonNull @NotNull RecyclerView recyclerView, int dx, int dy) {
        // The listener acts only on downward scrolls (dy greater than 0) and only while
        // loadingLayout is GONE, meaning no request is outstanding.
        if (dy > 0 && this.fragment.loadingLayout.getVisibility() == View.GONE) {
            this.fragment.visibleItemCount = recyclerView.getLayoutManager().getChildCount();
            this.fragment.totalItemCount = recyclerView.getLayoutManager().getItemCount();
            // This cast requires the RecyclerView to use a LinearLayoutManager.
            this.fragment.firstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            AllCollectionsType2Adapter adapter = (AllCollectionsType2Adapter) recyclerView.getAdapter();
            // For example, 4 visible children from position 16 with 20 total gives 4 + 16 = 20 >=
            // 20, so the next page is requested.
            if (this.fragment.visibleItemCount + this.fragment.firstVisibleItem >= this.fragment.totalItemCount && !adapter.allLoaded) {
                // Making the layout visible first stops repeated scroll events from starting
                // duplicate loads.
                this.fragment.loadingLayout.setVisibility(View.VISIBLE);
                this.fragment.loadMore(adapter);
            }
        }

    }
}
