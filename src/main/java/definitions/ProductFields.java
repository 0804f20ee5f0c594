package definitions;

import api.ApiModels;
import app.shopify.ProductQueryBuilder;

/**
 * The selection of the "products" connection ProductsQueryBuilder asks for: its page info and
 * each edge's cursor and product (ProductQueryBuilder's fields).
 */
public final class ProductFields {
    public static final ProductFields INSTANCE = new ProductFields();

    private ProductFields() {
    }

    public void define(ApiModels.ProductFields connection) {
        StringBuilder sb = connection.buffer;
        connection.startField("pageInfo");
        sb.append('{').append("hasNextPage").append(',').append("hasPreviousPage").append('}');
        connection.startField("edges");
        // Opens two selections, the edge and then its node, and ProductQueryBuilder writes the
        // node's fields into this same buffer.
        sb.append('{').append("cursor").append(',').append("node").append('{');
        new ProductQueryBuilder().define(new ApiModels.ProductQuery(sb));
        // Closes node, then the edge selection; these two braces must match the two opened above.
        sb.append('}').append('}');
    }
}
