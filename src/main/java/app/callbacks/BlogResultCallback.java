/*
 * Handles the result of a blog page fetch by appending the returned items to the fragment's list
 * and adapter, storing the paging cursor and more-pages flag, and toggling the empty view. After
 * each result it registers a BlogScrollListener and clears the fragment's loading flag, which
 * together let the next page load once the list is scrolled to its end.
 */
package app.callbacks;

import android.view.View;

import com.belrito.base.fragment.CommonBlogFragment;

import io.realm.RealmList;

public final class BlogResultCallback implements app.shopify.ResultCallback {
    public final CommonBlogFragment fragment;

    public BlogResultCallback(CommonBlogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(boolean success, Object[] args) {
        CommonBlogFragment fragment = this.fragment;
        {
            RealmList items = new RealmList<>();
            if (success && args != null && args.length > 0) {
                items = (RealmList) args[0];
                // args holds the items at index 0, the next-page cursor at index 1 and the
                // more-pages flag at index 2; a null entry keeps the fragment's previous value.
                if (args[1] != null) {
                    fragment.cursor = (String) args[1];
                }
                if (args[2] != null) {
                    fragment.hasMore = (Boolean) args[2];
                }
                if (items.size() == 0) {
                    fragment.emptyView.setVisibility(View.VISIBLE);
                } else {
                    fragment.emptyView.setVisibility(View.GONE);
                    RealmList newItems = (RealmList) args[0];
                    CommonBlogFragment.BlogAdapter adapter = fragment.adapter;
                    fragment.items.addAll(newItems);
                    // The first page redraws the whole list, later pages only append
                    if (fragment.firstLoad) {
                        adapter.notifyDataSetChanged();
                    } else {
                        // The inserted range starts at the old size: with 10 items already shown
                        // and 5 new ones, items grows to 15 and the call is (10, 5).
                        adapter.notifyItemRangeInserted(fragment.items.size() - newItems.size(), newItems.size());
                    }
                    fragment.firstLoad = false;
                }
            } else {
                // On failure the empty view is shown only when nothing was loaded before, so
                // earlier pages stay visible.
                if (fragment.items.size() <= 0) {
                    fragment.emptyView.setVisibility(View.VISIBLE);
                }
            }
            fragment.recyclerView.addOnScrollListener(new BlogScrollListener(fragment));
            // Clearing this flag lets BlogScrollListener trigger the next page.
            fragment.loading = false;
        }
    }
}
