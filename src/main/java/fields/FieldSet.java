package fields;

import api.ApiModels;
import app.shopify.ProductQueryBuilder;

/**
 * A product connection's selection: DEFAULT asks for the page info and, for each edge, the cursor
 * and the product with the fields ProductQueryBuilder writes.
 */
public final class FieldSet {
    public static final FieldSet DEFAULT = new FieldSet();

    private FieldSet() {
    }

    public void write(ApiModels.ProductFields fields) {
        fields.startField("pageInfo");
        fields.builder.append("{hasNextPage}");
        fields.startField("edges");
        // Opens the edges selection and its node object; the two closing braces below end node and
        // edges, in that order.
        fields.builder.append("{cursor,node{");
        new ProductQueryBuilder().define(new ApiModels.ProductQuery(fields.builder));
        fields.builder.append("}}");
    }
}
