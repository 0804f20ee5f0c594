package com.belrito.base.fragment;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.adapter.AllCollectionsType1Adapter;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.AllCollectionsType1LoadCallback;
import app.callbacks.AllCollectionsType1ScrollListener;
import m1.ActionListener;
import model.Collection2;

/** The all-collections page, first layout: a two-column grid of the collections with their images. */
public class AllCollectionType1Fragment extends AllCollectionsFragment {
    public int firstVisibleItem;
    /** The skeleton shown until the first page is in. */
    public ActionListener loadingScreen;
    /** Every stored collection, by title. */
    public List<Collection2> allCollections = new ArrayList<>();

    @Override
    protected void setUpList(RecyclerView list) {
        // Two columns.
        list.setLayoutManager(new GridLayoutManager(getFragmentContext(), 2));
        AllCollectionsType1Adapter adapter = new AllCollectionsType1Adapter(this);
        list.addOnScrollListener(new AllCollectionsType1ScrollListener(this));
        loadingScreen = showSkeleton(adapter);
        load(adapter);
    }

    /** Loads the next page. */
    public void loadMore(AllCollectionsType1Adapter adapter) {
        // The page number goes up before loading, so each call fetches the page after the last
        // one.
        page++;
        load(adapter);
    }

    private void load(AllCollectionsType1Adapter adapter) {
        // Re-sorted on every load, so each page is cut from the store as it is now.
        allCollections = sortedCollections();
        List<Collection2> items = new ArrayList<>();
        loadPage(page, items);
        // loadPage has filled items by now, so the callback runs at once with true rather than
        // waiting on a request.
        new AllCollectionsType1LoadCallback(this, items, adapter).onResult(true);
    }
}
