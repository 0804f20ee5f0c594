/*
 * Lists the stored collections vertically a page at a time. setUpList shows the skeleton and loads
 * page 0, loadNextPage advances the page and loads again, and each slice goes to
 * CollectionType3Callback with the adapter.
 */
package com.belrito.base.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.adapter.AllCollectionsType3Adapter;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.CollectionType3Callback;
import app.callbacks.CollectionType3ScrollListener;
import m1.ActionListener;
import model.Collection2;

/** An all-collections list with a chosen collection (the "categoryId" argument) first. */
public class AllCollectionType3Fragment extends AllCollectionsFragment {
    public int firstVisibleItemPosition;
    /** The skeleton shown until the first page is in. */
    public ActionListener loadingListener;

    @Override
    protected void setUpList(RecyclerView list) {
        list.setLayoutManager(new LinearLayoutManager(getFragmentContext()));
        AllCollectionsType3Adapter adapter = new AllCollectionsType3Adapter(this);
        list.addOnScrollListener(new CollectionType3ScrollListener(this));
        loadingListener = showSkeleton(adapter);
        load(adapter);
    }

    /** Loads the next page. */
    public void loadNextPage(AllCollectionsType3Adapter adapter) {
        // The page is raised before load, so page always names the page loaded last.
        page++;
        load(adapter);
    }

    private void load(AllCollectionsType3Adapter adapter) {
        List<Collection2> items = new ArrayList<>();
        // A page past the end gets an empty slice: with 45 collections and a page size of 20, page
        // 3 starts at min(60, 45) = 45, so items stays empty and isLastPage is true.
        adapter.isLastPage = !loadPage(page, items);
        new CollectionType3Callback(this, items, adapter).onResult(true);
    }
}
