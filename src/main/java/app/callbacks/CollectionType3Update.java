/*
 * Applies a type-3 collection load result on the main thread. It always clears the loading
 * indicators first. Only after a successful load does it save the list and refresh the adapter
 * from the fragment's collection id, collections and page.
 */
package app.callbacks;

import android.widget.RelativeLayout;

import analytics.BasketUtils;
import com.belrito.base.adapter.AllCollectionsType3Adapter;
import com.belrito.base.fragment.AllCollectionType3Fragment;
import m1.ActionListener;
import m1.ActionListenerImpl;

import java.util.List;

public final class CollectionType3Update implements Runnable {
    public final AllCollectionType3Fragment fragment;
    public final boolean loaded;
    public final List items;

    public final AllCollectionsType3Adapter adapter;

    public CollectionType3Update(AllCollectionType3Fragment allCollectionType3Fragment, boolean loaded, List list, AllCollectionsType3Adapter allCollectionsType3Adapter) {
        this.fragment = allCollectionType3Fragment;
        this.loaded = loaded;
        this.items = list;
        this.adapter = allCollectionsType3Adapter;
    }

    @Override
    public final void run() {
        AllCollectionType3Fragment allCollectionType3Fragment = this.fragment;
        boolean loaded = this.loaded;
        List list = this.items;
        AllCollectionsType3Adapter allCollectionsType3Adapter = this.adapter;
        RelativeLayout relativeLayout = allCollectionType3Fragment.loadingLayout;
        if (relativeLayout != null) {
            // 8 is View.GONE, the state CollectionType3ScrollListener checks before requesting the
            // next page.
            relativeLayout.setVisibility(8);
        }
        // The fragment's loading listener is hidden only for the first page.
        if (allCollectionType3Fragment.page == 0) {
            ActionListener actionListener = allCollectionType3Fragment.loadingListener;
            if (actionListener != null) {
                ((ActionListenerImpl) actionListener).hide();
            }
        }
        // A failed load refreshes nothing, but with the layout hidden a later scroll can ask for
        // the page again.
        if (loaded) {
            BasketUtils.saveCollections(com.google.gson.internal.a_2.e(list));
            // The adapter is refreshed from fragment fields, not from the list passed in.
            allCollectionsType3Adapter.refresh(allCollectionType3Fragment.collectionId, allCollectionType3Fragment.collections, allCollectionType3Fragment.page);
        }
    }
}
