package app.shopify;

import io.swagger.client.model.ShowcaseDTO;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

/**
 * Captures the generic type of a showcase list, the type the cached showcase JSON holds.
 */
public class ShowcaseItemsCallback extends TypeToken<ArrayList<ShowcaseDTO>> {

    /**
     * The argument is not used; the subclass exists only to capture the list type.
     */
    public ShowcaseItemsCallback(SessionInitializer sessionInitializer) {

    }
}
