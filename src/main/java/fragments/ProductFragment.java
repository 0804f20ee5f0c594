package fragments;

import api.ApiModels;
import app.shopify.ProductQueryBuilder;

/**
 * The product fields of a product list entry (search results): the product selection every
 * product query writes (ProductQueryBuilder), so a stored result keeps what its page needs.
 */
public final class ProductFragment {
    public static final ProductFragment INSTANCE = new ProductFragment();

    private ProductFragment() {
    }

    /**
     * Writes into the writer's own builder, so the selection lands at the writer's current
     * position.
     */
    public void write(ApiModels.ProductFieldsWriter writer) {
        new ProductQueryBuilder().define(new ApiModels.ProductQuery(writer.builder));
    }
}
