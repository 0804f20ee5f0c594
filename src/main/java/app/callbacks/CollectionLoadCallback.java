/*
 * Relays a collection-load result to the main thread by posting a CollectionTask of kind 0. The
 * task carries the fragment, the resetList flag, the list and the adapter. That task hides the
 * loading row and, when the flag is set, refreshes the adapter.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Looper;

import com.belrito.base.adapter.AllCollectionsType4Adapter;
import com.belrito.base.fragment.AllCollectionType4Fragment;

import java.util.List;
import java.util.Objects;

import analytics.BooleanCallback;

public final class CollectionLoadCallback implements BooleanCallback {
    public final AllCollectionType4Fragment fragment;
    public final List list;
    public final AllCollectionsType4Adapter adapter;

    public CollectionLoadCallback(AllCollectionType4Fragment fragment, List list,
            AllCollectionsType4Adapter adapter) {
        this.fragment = fragment;
        this.list = list;
        this.adapter = adapter;
    }

    @Override
    public final void onResult(boolean resetList) {
        AllCollectionType4Fragment fragment = this.fragment;
        List list = this.list;
        AllCollectionsType4Adapter adapter = this.adapter;
        int i = AllCollectionType4Fragment.ID;
        Objects.requireNonNull(fragment);
        // A Handler on the main looper is created for each result, so the UI work runs on the main
        // thread whatever thread calls onResult.
        new Handler(Looper.getMainLooper()).post(new CollectionTask(fragment, resetList, list,
                adapter, 0));
    }
}
