/*
 * Receives the boolean outcome of a type-2 collections load and posts AllCollectionsDispatchTask
 * in mode 0 on the main looper. The loader and adapter updates therefore run on the UI thread no
 * matter which thread reports the result.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Looper;

import analytics.BooleanCallback;

import com.belrito.base.adapter.AllCollectionsType2Adapter;
import com.belrito.base.fragment.AllCollectionType2Fragment;

import java.util.List;
import java.util.Objects;

public final class AllCollectionsType2LoadCallback implements BooleanCallback {
    public final AllCollectionType2Fragment fragment;
    public final List items;
    public final AllCollectionsType2Adapter adapter;

    @Override
    public final void onResult(boolean refresh) {
        AllCollectionType2Fragment fragment = this.fragment;
        List items = this.items;
        AllCollectionsType2Adapter adapter = this.adapter;
        // A null fragment fails here, before anything is posted.
        Objects.requireNonNull(fragment);
        (new Handler(Looper.getMainLooper())).post(new AllCollectionsDispatchTask(fragment, refresh, items, adapter, 0));
    }

    public AllCollectionsType2LoadCallback(AllCollectionType2Fragment fragment, List items, AllCollectionsType2Adapter adapter) {
        this.fragment = fragment;
        this.items = items;
        this.adapter = adapter;
    }
}
