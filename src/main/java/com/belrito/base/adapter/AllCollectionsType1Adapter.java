package com.belrito.base.adapter;

import com.belrito.base.fragment.AllCollectionType1Fragment;

import java.util.List;

import model.Collection2;

/** The first all-collections layout: a grid of the collections with their images. */
public class AllCollectionsType1Adapter extends AllCollectionsAdapter {
    /** Set once every collection is shown. */
    public boolean allLoaded;

    public AllCollectionsType1Adapter(AllCollectionType1Fragment fragment) {
        super(fragment, true);
    }

    /** Shows the collections loaded as of the page, out of all of them. */
    public void update(List<Collection2> collections, List<Collection2> allCollections, int page) {
        // True once at least as many collections are shown as exist; an empty total counts as all
        // loaded.
        allLoaded = collections.size() >= allCollections.size();
        show(collections, page);
    }
}
