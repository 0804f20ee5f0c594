/*
 * Writes a GraphQL node(id: ...) selection that requests a page of a collection's products through
 * an inline fragment on Collection. Every write appends to the builder's shared StringBuilder, so
 * the text is produced in call order. The order is: the node field and its id argument, an opening
 * brace, the fragment, the products field with its arguments, the product field set, and then the
 * closing braces in reverse order.
 */
package app.shopify;

import api.ApiModels;
import shop.graphql.GraphQlWriter;
import fields.FieldSet;

/**
 * Builds the GraphQL query for a collection node (by ID) with products sub-field.
 */
public final class CollectionNodeQuery implements ApiModels.ApiCallback2 {
    public final String collectionId;
    public final int productCount;
    public final String cursor;
    public final boolean includeProducts;
    public final ApiModels.CollectionSortKey sortOptions;

    public CollectionNodeQuery(String collectionId, int productCount, String cursor, boolean includeProducts, ApiModels.CollectionSortKey sortOptions) {
        this.collectionId = collectionId;
        this.productCount = productCount;
        this.cursor = cursor;
        this.includeProducts = includeProducts;
        this.sortOptions = sortOptions;
    }

    @Override
    public void build(ApiModels.ApiRequestBuilder builder) {
        String collectionId = this.collectionId;
        int productCount = this.productCount;
        String cursor = this.cursor;
        boolean includeProducts = this.includeProducts;
        ApiModels.CollectionSortKey sortOptions = this.sortOptions;

        builder.startField("node");

        // Write arguments: (id: <encoded id>)
        builder.query.append('(');
        builder.query.append("id:");
        // The id is written as a quoted string through GraphQlWriter.appendQuoted rather than
        // appended raw.
        GraphQlWriter.appendQuoted(builder.query, collectionId);
        builder.query.append(')');

        // Write field set: {
        builder.query.append('{');

        // Write fragment: products fragment on Collection type condition
        StringBuilder sb = builder.query;
        // The fragment writer and the object writer below both wrap the same StringBuilder, so
        // their output interleaves with the braces appended directly.
        ApiModels.NodeFieldWriter fragmentWriter = new ApiModels.NodeFieldWriter(sb);
        fragmentWriter.startFragment("Collection");
        ApiModels.ObjectWriter collectionWriter = new ApiModels.ObjectWriter(sb);
        // FieldSet.DEFAULT decides which product fields are written inside the products selection.
        FieldSet products = FieldSet.DEFAULT;

        // Write "products" field with parameters
        collectionWriter.startField("products");
        // The four arguments are added in a fixed order: first, after, includeProducts, sort.
        // Whether a closing parenthesis is appended afterward depends on the writer's opened flag.
        ApiModels.ObjectWriter.ArgsWriter argsWriter = collectionWriter.new ArgsWriter(sb);
        argsWriter.addFirst(productCount);
        argsWriter.addAfter(cursor);
        argsWriter.addIncludeProducts(includeProducts);
        argsWriter.addSort(sortOptions);
        if (!argsWriter.opened) {
            argsWriter.builder.append(')');
        }

        // Write product field set, then close it and the fragment
        sb.append('{');
        products.write(new ApiModels.ProductFields(sb));
        sb.append('}').append('}');

        // Close node: }
        builder.query.append('}');
    }
}
