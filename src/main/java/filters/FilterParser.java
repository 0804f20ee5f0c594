package filters;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import model.QueryOptions;

/** Reads the filter screen's JSON answer. */
public final class FilterParser {
    private FilterParser() {
    }

    /**
     * The sort options of the filter JSON: its "sortOptions" array of {title, sortKey, reverse};
     * an empty list when there is none or the JSON cannot be read.
     */
    public static ArrayList<QueryOptions> parseSortOptions(String json) {
        ArrayList<QueryOptions> options = new ArrayList<>();
        try {
            // A null or malformed string throws here and is caught, giving the empty list; a
            // missing array ends the loop at once.
            JSONArray array = new JSONObject(json).optJSONArray("sortOptions");
            for (int i = 0; array != null && i < array.length(); i++) {
                // An element that is not an object throws and stops the loop, keeping the options
                // read before it.
                JSONObject o = array.getJSONObject(i);
                QueryOptions option = new QueryOptions();
                option.title = o.optString("title", null);
                option.sortKey = o.optString("sortKey", null);
                option.reverse = o.optBoolean("reverse", false);
                options.add(option);
            }
        } catch (Exception unreadable) {
            // no options
        }
        return options;
    }

    /** A search provider's page: the filters it offers. */
    public static final class Page {
        public java.util.List<api.ApiModels.ProductOptionModel> filters;
    }

    /**
     * The products of a search provider's JSON answer ("products": id, title, handle, vendor, price, currency, image);
     * SearchSpring's "results" (uid, name, brand, price, imageUrl, url /products/HANDLE) and Boost's products (price_min,
     * images_info[0].src) are read the same way; null when it has none.
     */
    public static ArrayList<model.Product> parseProducts(JSONObject json) {
        // When "products" is present but not an array, "results" is not tried and null is
        // returned.
        JSONArray array = json == null ? null : json.has("products") ? json.optJSONArray("products") : json.optJSONArray("results");
        if (array == null)
            return null;
        ArrayList<model.Product> products = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            model.Product product = new model.Product();
            // Each field takes its first key, then the alternative provider's key, then null.
            product.id = o.optString("id", o.optString("uid", null));
            product.title = o.optString("title", o.optString("name", null));
            String url = o.optString("url", "");
            // "/products/" is 10 characters, so url "/products/blue-shirt" gives the handle
            // "blue-shirt"; other urls give null.
            product.handle = o.optString("handle", url.startsWith("/products/") ? url.substring(10) : null);
            product.vendor = o.optString("vendor", o.optString("brand", null));
            product.price = o.optString("price", o.optString("price_min", null));
            product.currency = o.optString("currency", null);
            JSONArray images = o.optJSONArray("images_info");
            // Order of choice: image, then imageUrl, then the src of the first images_info entry.
            product.imageUrl = o.optString("image", o.optString("imageUrl", images != null && images.length() > 0 ? images.optJSONObject(0).optString("src", null) : null));
            products.add(product);
        }
        return products;
    }

    /** Whether the provider has a page after the one answered (pagination.page, SearchSpring's pagination.currentPage, before pagination.totalPages). */
    public static boolean hasNextPage(JSONObject json) {
        JSONObject pagination = json == null ? null : json.optJSONObject("pagination");
        // page falls back to currentPage, and any missing number reads as 0; page 2 of 5 gives
        // true, page 5 of 5 false, no totalPages false.
        return pagination != null && pagination.optInt("page", pagination.optInt("currentPage")) < pagination.optInt("totalPages");
    }

    /** The page of the answer (asked for as page): its filters, read from its facets. */
    public static Page parsePage(JSONObject json, int page) {
        Page result = new Page();
        result.filters = parseFilters(json);
        return result;
    }

    /**
     * The answer's facets ({field, label, values: [{value, count}]}) as list filters like the
     * storefront's: id (the facet's field), label, type LIST and values with label and count.
     */
    public static java.util.List<api.ApiModels.ProductOptionModel> parseFilters(JSONObject json) {
        java.util.List<api.ApiModels.ProductOptionModel> filters = new ArrayList<>();
        JSONArray facets = json == null ? null : json.optJSONArray("facets");
        // No answer or no facets gives an empty list, never null.
        for (int i = 0; facets != null && i < facets.length(); i++) {
            JSONObject facet = facets.optJSONObject(i);
            api.ApiModels.ProductOptionModel filter = new api.ApiModels.ProductOptionModel();
            // optString without a default yields "" for a missing key, so id and label are never
            // null.
            filter.values.put("id", facet.optString("field"));
            filter.values.put("label", facet.optString("label"));
            filter.values.put("type", "LIST");
            ArrayList<Object> values = new ArrayList<>();
            JSONArray array = facet.optJSONArray("values");
            for (int j = 0; array != null && j < array.length(); j++) {
                api.ApiModels.Model value = new api.ApiModels.Model();
                value.values.put("label", array.optJSONObject(j).optString("value"));
                // A value without a count reads as 0.
                value.values.put("count", array.optJSONObject(j).optInt("count"));
                values.add(value);
            }
            // Stored even when empty, so every filter carries a values list.
            filter.values.put("values", values);
            filters.add(filter);
        }
        return filters;
    }

    /** The answer's facets, as the filter options listeners show. */
    public static java.util.List<api.ApiModels.ProductOptionModel> parseFacets(JSONObject json) {
        return parseFilters(json);
    }

    /** The filters of a provider's filter answer (its facets), as parseFilters. */
    public static java.util.List<api.ApiModels.ProductOptionModel> parse(JSONObject json) {
        return parseFilters(json);
    }

    /**
     * A filtered page's answer: it has more results when it found products and its pagination goes on. The applied
     * filters (params) went with the request, so the provider's answer is already filtered by them.
     */
    public static FilterResult parseFilter(JSONObject json, java.util.List<FilterItem> params) {
        FilterResult result = new FilterResult();
        ArrayList<model.Product> products = parseProducts(json);
        // A last page that still has products gives false, as does a failed or empty page.
        result.hasResult = products != null && !products.isEmpty() && hasNextPage(json);
        return result;
    }

    /** The categories a filter load answered (the collections offered) as the options of the category filter, by id. */
    public static ArrayList<FilterOption> parse(java.util.List categories) {
        ArrayList<FilterOption> options = new ArrayList<>();
        // A null list gives no options.
        for (Object category : categories == null ? new ArrayList<>() : categories)
            options.add(new FilterOption(category instanceof model.Collection2 ? ((model.Collection2) category).getId() : String.valueOf(category)));
        return options;
    }

    /** Every value a filter answer's facets still count, with its count (empty for no answer). */
    public static java.util.Map<String, Integer> collectValues(JSONObject response) {
        // LinkedHashMap keeps facet order; a label counted by two facets keeps the later facet's
        // count.
        java.util.Map<String, Integer> counts = new java.util.LinkedHashMap<>();
        for (api.ApiModels.ProductOptionModel filter : parseFilters(response))
            for (Object value : (java.util.List<?>) filter.get("values"))
                counts.put((String) ((api.ApiModels.Model) value).get("label"), (Integer) ((api.ApiModels.Model) value).get("count"));
        return counts;
    }

    /** The rows of a hierarchical option: its values that the answer still counts, or that are chosen, as filter items of the option. */
    public static ArrayList<FilterItem> buildItems(FilterOption option, java.util.List<FilterItem> selected, java.util.Map<String, Integer> counts) {
        ArrayList<FilterItem> items = new ArrayList<>();
        for (FilterOption value : option.values) {
            boolean chosen = false;
            // Chosen only when both the option id matches filterKey and the value id matches the
            // item's value.
            for (FilterItem item : selected)
                chosen |= option.id.equals(item.filterKey) && value.id.equals(item.value);
            // No counts at all keeps every value; a chosen value stays listed even when the answer
            // no longer counts it.
            if (chosen || counts.isEmpty() || counts.containsKey(value.id))
                items.add(new FilterItem(option.id, value.id, value.id));
        }
        return items;
    }
}
