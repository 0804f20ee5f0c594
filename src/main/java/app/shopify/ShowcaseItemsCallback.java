package app.shopify;

import io.swagger.client.model.ShowcaseItemDto;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

/**
 * Captures the generic type of a showcase item list.
 */
public class ShowcaseItemsCallback extends TypeToken<ArrayList<ShowcaseItemDto>> {

    /**
     * The argument is not used; the subclass exists only to capture the list type.
     */
    public ShowcaseItemsCallback(SessionInitializer sessionInitializer) {

    }
}
