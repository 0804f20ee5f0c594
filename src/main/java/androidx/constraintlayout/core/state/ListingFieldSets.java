package androidx.constraintlayout.core.state;

import api.ApiModels;

/** App code the shrinker placed in this package: the fields of collections fetched by id in one request. */
public final class ListingFieldSets {
    /**
     * A shared field set: changing writeCollection changes every fetch that uses it.
     */
    public static final ApiModels.NodeFragment PRODUCT_LISTING_FIELDS = queries.FieldSets::writeCollection;

    private ListingFieldSets() {
    }
}
