package com.belrito.base.adapter;

import com.belrito.base.fragment.AllCollectionType2SubFragment;
import com.belrito.base.fragment.AllCollectionsFragment;

import java.util.ArrayList;
import java.util.List;

import model.Collection2;

/** Rows of the collections under a chosen collection: the chosen one first, then the others by title. */
public class AllCollectionsType2SubAdapter extends AllCollectionsAdapter {
    /** Set once the last page is loaded. */
    public boolean isLastPage;

    public AllCollectionsType2SubAdapter(AllCollectionType2SubFragment fragment) {
        super(fragment, false);
    }

    protected AllCollectionsType2SubAdapter(AllCollectionsFragment fragment) {
        super(fragment, false);
    }

    public void refresh(String collectionId, List<Collection2> collections, int page) {
        // A collection whose id matches moves to the front, while the others keep the order given.
        // With several matches, the last one ends up first, since each is inserted at index 0.
        List<Collection2> rows = new ArrayList<>();
        for (Collection2 collection : collections)
            if (collection.getId() != null && collection.getId().equals(collectionId))
                rows.add(0, collection);
            else
                rows.add(collection);
        show(rows, page);
    }
}
