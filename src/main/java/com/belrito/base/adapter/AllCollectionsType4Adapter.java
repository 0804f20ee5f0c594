package com.belrito.base.adapter;

import com.belrito.base.fragment.AllCollectionType4Fragment;

import java.util.ArrayList;
import java.util.List;

import model.Collection2;

/** Rows of the fourth all-collections layout: the collections, then their sub-collections, by title. */
public class AllCollectionsType4Adapter extends AllCollectionsAdapter {
    /** Set once no further page is to be loaded. */
    public boolean loadCompleted;

    public AllCollectionsType4Adapter(AllCollectionType4Fragment fragment) {
        super(fragment, false);
    }

    /** Shows the fragment's collections and sub-collections as of the given page. */
    public void setData(List<Collection2> collections, List<Collection2> subCollections, int page) {
        // A null list adds nothing, so either part may be missing; the collections always come
        // before the sub-collections, and each keeps its own order.
        List<Collection2> rows = new ArrayList<>();
        if (collections != null)
            rows.addAll(collections);
        if (subCollections != null)
            rows.addAll(subCollections);
        show(rows, page);
    }
}
