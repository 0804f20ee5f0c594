package com.belrito.base.fragment;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.adapter.AllCollectionsType4Adapter;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.CollectionLoadCallback;
import app.callbacks.CollectionScrollListener;
import m1.ActionListener;
import model.Collection2;

/**
 * The all-collections page, fourth layout: collections and their sub-collections, loaded a page at
 * a time (page 0 first, under a skeleton). The stored collections name no sub-collections, so that
 * part stays empty.
 */
public class AllCollectionType4Fragment extends AllCollectionsFragment {
    /**
     * This page's layout number: the fourth layout.
     */
    public static final int ID = 4;

    public int firstVisibleItem;
    /** The skeleton shown over the list until the first page is in. */
    public ActionListener actionListener;
    /**
     * Nothing here adds to it; it stays empty unless filled from outside.
     */
    public List<Collection2> subCollections = new ArrayList<>();

    @Override
    protected void setUpList(RecyclerView list) {
        list.setLayoutManager(new LinearLayoutManager(getFragmentContext()));
        AllCollectionsType4Adapter adapter = new AllCollectionsType4Adapter(this);
        list.addOnScrollListener(new CollectionScrollListener(this));
        // The skeleton is put up over the list before page 0 is asked for.
        actionListener = showSkeleton(adapter);
        load(adapter);
    }

    /** Loads the next page. */
    public void loadMore(AllCollectionsType4Adapter adapter) {
        page++;
        load(adapter);
    }

    private void load(AllCollectionsType4Adapter adapter) {
        List<Collection2> items = new ArrayList<>();
        // True once this page reached the end of the stored collections. It is set before the
        // callback is made.
        adapter.loadCompleted = !loadPage(page, items);
        new CollectionLoadCallback(this, items, adapter).onResult(true);
    }

    /**
     * Null while the fragment is not attached.
     */
    public FragmentActivity fragmentActivity() {
        return getActivity();
    }
}
