/*
 * Shows the stored collections in a vertical list a page at a time. setUpList puts up the skeleton
 * and loads page 0, and loadNextPage moves on a page and loads again; each load hands its slice to
 * CollectionType2Callback.
 */
package com.belrito.base.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.adapter.AllCollectionsType2SubAdapter;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.CollectionType2Callback;
import app.callbacks.CollectionType2ScrollListener;
import m1.ActionListener;
import model.Collection2;

/** An all-collections list with a chosen collection (the "categoryId" argument) first. */
public class AllCollectionType2SubFragment extends AllCollectionsFragment {
    public int firstVisibleItemPosition;
    /** The skeleton shown until the first page is in. */
    public ActionListener loadingListener;

    @Override
    protected void setUpList(RecyclerView list) {
        list.setLayoutManager(new LinearLayoutManager(getFragmentContext()));
        AllCollectionsType2SubAdapter adapter = new AllCollectionsType2SubAdapter(this);
        list.addOnScrollListener(new CollectionType2ScrollListener(this));
        // The skeleton is put up and kept in loadingListener before load runs, so it is already
        // set when the first page is handed on.
        loadingListener = showSkeleton(adapter);
        load(adapter);
    }

    /** Loads the next page. */
    public void loadNextPage(AllCollectionsType2SubAdapter adapter) {
        page++;
        load(adapter);
    }

    private void load(AllCollectionsType2SubAdapter adapter) {
        List<Collection2> items = new ArrayList<>();
        // loadPage fills items with one slice of the sorted collections and says whether more
        // remain. With a page size of 20 and 45 collections, page 2 gives entries 40 to 45 and
        // isLastPage is true.
        adapter.isLastPage = !loadPage(page, items);
        new CollectionType2Callback(this, items, adapter).onResult(true);
    }
}
