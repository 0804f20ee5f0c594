package products;

import api.ApiModels;

/** The fields of pages fetched by id (what ProductMapper.mapPage reads, body included). */
public final class ProductFieldSets {
    public static final ApiModels.NodeFragment PRODUCT_FIELDS = node -> {
        node.startFragment("Page");
        // The trailing '}' closes the fragment opened by startFragment.
        node.builder.append("id,title,handle,body,onlineStoreUrl}");
    };

    private ProductFieldSets() {
    }
}
