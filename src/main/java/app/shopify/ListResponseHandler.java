package app.shopify;

import java.util.ArrayList;

import models.StoredItem;
import reflection.TypeReference;

/**
 * Records the generic type ArrayList<StoredItem> at run time for deserialising.
 */
public class ListResponseHandler extends TypeReference<ArrayList<StoredItem>> {
    // Subclass that fixes ArrayList<StoredItem> as the type argument
    public ListResponseHandler(CheckoutRequest checkoutRequest) {
    }
}
