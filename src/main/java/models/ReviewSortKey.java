package models;

/** The order of a product's review list (the names of the backend's review sort options). */
public enum ReviewSortKey {
    /**
     * The names match the backend's review sort options, so renaming a constant changes what is
     * sent.
     */
    MOST_RECENT, HIGHEST_RATING, LOWEST_RATING, MOST_HELPFUL, WITH_PICTURES
}
