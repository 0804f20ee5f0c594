/*
 * Main-thread step that runs after a type-1 collections page load. It hides the progress layout,
 * hides the full-screen loader on the first page, and, when refresh is true, saves the items and
 * rebuilds the adapter from the fragment's lists. Hiding loadingLayout is what lets
 * AllCollectionsType1ScrollListener start the next page. AllCollectionsType1LoadCallback posts
 * this task.
 */
package app.callbacks;

import android.view.View;
import android.widget.RelativeLayout;

import analytics.BasketUtils;

import m1.ActionListener;
import m1.ActionListenerImpl;

import com.belrito.base.adapter.AllCollectionsType1Adapter;
import com.belrito.base.fragment.AllCollectionType1Fragment;

import java.util.List;

public final class AllCollectionsUpdateTask implements Runnable {
    public final AllCollectionType1Fragment fragment;
    public final boolean refresh;
    public final List items;
    public final AllCollectionsType1Adapter adapter;

    @Override
    public final void run() {
        AllCollectionType1Fragment fragment = this.fragment;
        boolean refresh = this.refresh;
        List items = this.items;
        AllCollectionsType1Adapter adapter = this.adapter;
        RelativeLayout rl_progress = fragment.loadingLayout;
        // loadingLayout can be null, so it is checked before use.
        if (rl_progress != null) {
            rl_progress.setVisibility(View.GONE);
        }

        // Page 0 is the initial load, and only that load uses the full-screen loader.
        if (fragment.page == 0) {
            ActionListener loadingScreen = fragment.loadingScreen;
            if (loadingScreen != null) {
                ((ActionListenerImpl) loadingScreen).hide();
            }
        }

        // When refresh is false, only the loaders are hidden and the adapter data stays as it was.
        if (refresh) {
            BasketUtils.saveCollections(com.google.gson.internal.a_2.e(items));
            // The adapter reads both fragment.collections and fragment.allCollections, plus the
            // page. The items list is used only for the save call.
            adapter.update(fragment.collections, fragment.allCollections, fragment.page);
        }

    }

    public AllCollectionsUpdateTask(AllCollectionType1Fragment fragment, boolean refresh, List items, AllCollectionsType1Adapter adapter) {
        this.fragment = fragment;
        this.refresh = refresh;
        this.items = items;
        this.adapter = adapter;
    }
}
