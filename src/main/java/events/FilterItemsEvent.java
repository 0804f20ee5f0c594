package events;

import java.util.ArrayList;
import java.util.List;

import api.ApiModels;
import model.Product;

/** Bus event: a search page's products with the filters the search offers. */
public class FilterItemsEvent {
    /**
     * Both fields are null until the poster fills them.
     */
    public ArrayList<Product> items;
    public List<ApiModels.ProductOptionModel> filters;
}
