/*
 * Receives the boolean outcome of a type-2 collection load and posts a CollectionType2Update onto
 * the main looper. The update carries the same fragment, list and adapter, and it changes views,
 * which Android allows only on the main thread.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Looper;

import com.belrito.base.adapter.AllCollectionsType2SubAdapter;
import com.belrito.base.fragment.AllCollectionType2SubFragment;

import analytics.BooleanCallback;

import java.util.List;

public final class CollectionType2Callback implements BooleanCallback {
    public final AllCollectionType2SubFragment fragment;
    public final List items;
    public final AllCollectionsType2SubAdapter adapter;

    public CollectionType2Callback(AllCollectionType2SubFragment allCollectionType2SubFragment, List list, AllCollectionsType2SubAdapter allCollectionsType2SubAdapter) {
        this.fragment = allCollectionType2SubFragment;
        this.items = list;
        this.adapter = allCollectionsType2SubAdapter;
    }

    @Override // analytics.BooleanCallback
    public final void onResult(boolean loaded) {
        AllCollectionType2SubFragment allCollectionType2SubFragment = this.fragment;
        List list = this.items;
        AllCollectionsType2SubAdapter allCollectionsType2SubAdapter = this.adapter;
        new Handler(Looper.getMainLooper()).post(new CollectionType2Update(allCollectionType2SubFragment, loaded, list, allCollectionsType2SubAdapter));
    }
}
