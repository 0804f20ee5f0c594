package com.belrito.base.adapter;

import com.belrito.base.fragment.AllCollectionType3Fragment;

/** Rows of the collections under a chosen collection, as in type 2's sub-list: the chosen one first. */
public class AllCollectionsType3Adapter extends AllCollectionsType2SubAdapter {
    /**
     * Only the constructor is here, to take the type 3 fragment; every row rule is the type 2
     * sub-adapter's.
     */
    public AllCollectionsType3Adapter(AllCollectionType3Fragment fragment) {
        super(fragment);
    }
}
