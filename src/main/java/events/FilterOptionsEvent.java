package events;

import java.util.List;

import api.ApiModels;

/** Bus event: the filter options a search provider's answer offers. */
public class FilterOptionsEvent {
    /**
     * Null until filled; receivers get the list itself.
     */
    public List<ApiModels.ProductOptionModel> items;
}
