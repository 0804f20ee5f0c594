package app.shopify;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

import models.ReviewSortOption;

/**
 * Records the generic type ArrayList<StoredItem> at run time for deserialising.
 */
public class ListResponseHandler extends TypeToken<ArrayList<ReviewSortOption>> {
    // Subclass that fixes ArrayList<StoredItem> as the type argument
    public ListResponseHandler(SessionInitializer checkoutRequest) {
    }
}
