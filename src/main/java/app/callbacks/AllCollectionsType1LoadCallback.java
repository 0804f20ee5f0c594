/*
 * Receives the boolean outcome of a type-1 collections load and moves the UI work onto the main
 * looper as an AllCollectionsUpdateTask. This lets the load finish on any thread while the view
 * changes still run on the UI thread.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Looper;

import analytics.BooleanCallback;

import com.belrito.base.adapter.AllCollectionsType1Adapter;
import com.belrito.base.fragment.AllCollectionType1Fragment;

import java.util.List;
import java.util.Objects;

public final class AllCollectionsType1LoadCallback implements BooleanCallback {
    public final AllCollectionType1Fragment fragment;
    public final List items;
    public final AllCollectionsType1Adapter adapter;

    @Override
    public final void onResult(boolean refresh) {
        AllCollectionType1Fragment fragment = this.fragment;
        List items = this.items;
        AllCollectionsType1Adapter adapter = this.adapter;
        // A null fragment fails here, in the calling thread, instead of inside the posted task.
        Objects.requireNonNull(fragment);
        (new Handler(Looper.getMainLooper())).post(new AllCollectionsUpdateTask(fragment, refresh, items, adapter));
    }

    public AllCollectionsType1LoadCallback(AllCollectionType1Fragment fragment, List items, AllCollectionsType1Adapter adapter) {
        this.fragment = fragment;
        this.items = items;
        this.adapter = adapter;
    }
}
