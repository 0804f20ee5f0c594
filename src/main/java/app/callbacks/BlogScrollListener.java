/*
 * Requests the next blog page when the list is scrolled to its bottom, but only after the first
 * page has arrived, while no load is in flight and the fragment still reports more pages.
 */
package app.callbacks;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.fragment.CommonBlogFragment;

public class BlogScrollListener extends RecyclerView.OnScrollListener {
    public final CommonBlogFragment fragment;

    public BlogScrollListener(CommonBlogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // canScrollVertically(1) is false once the list cannot move any further down.
        if (!fragment.loading && !fragment.firstLoad && fragment.hasMore && !recyclerView.canScrollVertically(1)) {
            fragment.loadMore();
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }
}
