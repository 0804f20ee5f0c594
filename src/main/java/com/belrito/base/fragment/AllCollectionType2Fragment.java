/*
 * Lists the collections' titles in a single column, one page at a time. The skeleton is shown
 * before the first load, and each later page comes from loadMore, which advances the page counter.
 * The load callback runs at once with the page's items, so all loading is synchronous.
 */
package com.belrito.base.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.adapter.AllCollectionsType2Adapter;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.AllCollectionsType2LoadCallback;
import app.callbacks.AllCollectionsType2ScrollListener;
import m1.ActionListener;
import model.Collection2;

/** The all-collections page, second layout: a list of the collections' titles. */
public class AllCollectionType2Fragment extends AllCollectionsFragment {
    public static final int CODE = 0;

    public int firstVisibleItem;
    /** The skeleton shown until the first page is in. */
    public ActionListener loadingScreen;

    @Override
    protected void setUpList(RecyclerView list) {
        list.setLayoutManager(new LinearLayoutManager(getFragmentContext()));
        AllCollectionsType2Adapter adapter = new AllCollectionsType2Adapter(this);
        list.addOnScrollListener(new AllCollectionsType2ScrollListener(this));
        loadingScreen = showSkeleton(adapter);
        load(adapter);
    }

    /** Loads the next page. */
    public void loadMore(AllCollectionsType2Adapter adapter) {
        // The counter moves first, so load fetches the next page.
        page++;
        load(adapter);
    }

    private void load(AllCollectionsType2Adapter adapter) {
        List<Collection2> items = new ArrayList<>();
        // The adapter's allLoaded flag is the opposite of loadPage's result for this page.
        adapter.allLoaded = !loadPage(page, items);
        // Run at once with true, on the calling thread, with the items loadPage filled.
        new AllCollectionsType2LoadCallback(this, items, adapter).onResult(true);
    }
}
