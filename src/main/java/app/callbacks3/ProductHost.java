package app.callbacks3;

import analytics.ProductListCallback;
import model.QueryOptions;

/** A screen that hosts a search product list: it loads the result pages and can search again. */
public interface ProductHost {
    /** Loads a page of the current search (page number or cursor) with the sort; results go to the callback. */
    void loadSearchResults(int page, String cursor, QueryOptions sortOption, ProductListCallback callback);

    /** Searches for the query (e.g. a suggested spelling). */
    void searchFor(String query);
}
