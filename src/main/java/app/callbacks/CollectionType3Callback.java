/*
 * Receives the boolean outcome of a type-3 collection load and posts a CollectionType3Update onto
 * the main looper. The update carries the same fragment, list and adapter, and its view changes
 * must happen on the main thread.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Looper;

import com.belrito.base.adapter.AllCollectionsType3Adapter;
import com.belrito.base.fragment.AllCollectionType3Fragment;

import analytics.BooleanCallback;

import java.util.List;

public final class CollectionType3Callback implements BooleanCallback {

    public final AllCollectionType3Fragment fragment;
    public final List items;

    public final AllCollectionsType3Adapter adapter;

    public CollectionType3Callback(AllCollectionType3Fragment allCollectionType3Fragment, List list, AllCollectionsType3Adapter allCollectionsType3Adapter) {
        this.fragment = allCollectionType3Fragment;
        this.items = list;
        this.adapter = allCollectionsType3Adapter;
    }

    @Override
    public final void onResult(boolean loaded) {
        AllCollectionType3Fragment allCollectionType3Fragment = this.fragment;
        List list = this.items;
        AllCollectionsType3Adapter allCollectionsType3Adapter = this.adapter;
        new Handler(Looper.getMainLooper()).post(new CollectionType3Update(allCollectionType3Fragment, loaded, list, allCollectionsType3Adapter));
    }
}
