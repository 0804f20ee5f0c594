/*
 * Applies a type-2 collection load result on the main thread. It first clears the loading
 * indicators. Then, only if the load succeeded, it saves the list and refreshes the adapter from
 * the fragment's collection id, collections and page.
 */
package app.callbacks;

import android.widget.RelativeLayout;

import analytics.BasketUtils;
import com.belrito.base.adapter.AllCollectionsType2SubAdapter;
import com.belrito.base.fragment.AllCollectionType2SubFragment;
import m1.ActionListener;
import m1.ActionListenerImpl;

import java.util.List;

public final class CollectionType2Update implements Runnable {
    public final AllCollectionType2SubFragment fragment;
    public final boolean loaded;
    public final List items;
    public final AllCollectionsType2SubAdapter adapter;

    public CollectionType2Update(AllCollectionType2SubFragment allCollectionType2SubFragment, boolean loaded, List list, AllCollectionsType2SubAdapter allCollectionsType2SubAdapter) {
        this.fragment = allCollectionType2SubFragment;
        this.loaded = loaded;
        this.items = list;
        this.adapter = allCollectionsType2SubAdapter;
    }

    @Override
    public final void run() {
        AllCollectionType2SubFragment allCollectionType2SubFragment = this.fragment;
        boolean loaded = this.loaded;
        List list = this.items;
        AllCollectionsType2SubAdapter allCollectionsType2SubAdapter = this.adapter;
        RelativeLayout relativeLayout = allCollectionType2SubFragment.loadingLayout;
        if (relativeLayout != null) {
            // 8 is View.GONE, the state CollectionType2ScrollListener requires before it requests
            // another page.
            relativeLayout.setVisibility(8);
        }
        // Only the first page is tied to the fragment's loading listener, so later pages leave it
        // alone.
        if (allCollectionType2SubFragment.page == 0) {
            ActionListener actionListener = allCollectionType2SubFragment.loadingListener;
            if (actionListener != null) {
                ((ActionListenerImpl) actionListener).hide();
            }
        }
        // On failure nothing is refreshed, but the loading layout is still hidden, so further
        // scrolling can request the page again.
        if (loaded) {
            BasketUtils.saveCollections(com.google.gson.internal.a_2.e(list));
            // The refresh takes its data from the fragment's fields, not from the list passed in.
            allCollectionsType2SubAdapter.refresh(allCollectionType2SubFragment.collectionId, allCollectionType2SubFragment.collections, allCollectionType2SubFragment.page);
        }
    }
}
