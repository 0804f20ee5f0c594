package com.belrito.base.adapter;

import com.belrito.base.fragment.AllCollectionType2Fragment;

import java.util.List;

import model.Collection2;

/** The second all-collections layout: a list of the collections' titles. */
public class AllCollectionsType2Adapter extends AllCollectionsAdapter {
    /** Set once the last page is loaded. */
    public boolean allLoaded;

    public AllCollectionsType2Adapter(AllCollectionType2Fragment fragment) {
        super(fragment, false);
    }

    /**
     * Replaces the rows with the collections as of the page, and allLoaded is left unchanged.
     */
    public void update(List<Collection2> collections, int page) {
        show(collections, page);
    }
}
