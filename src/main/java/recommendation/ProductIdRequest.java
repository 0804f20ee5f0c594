package recommendation;

import api.ApiModels;
import shop.graphql.EntityId;
import shop.graphql.GraphQlWriter;

/** The query of a product's recommended products (the storefront's productRecommendations). */
public final class ProductIdRequest implements ApiModels.ApiCallback2 {
    public final EntityId productId;

    public ProductIdRequest(EntityId productId) {
        this.productId = productId;
    }

    @Override
    public void define(ApiModels.ApiRequestBuilder root) {
        // The quoted id follows the opened argument list, and "){" closes it.
        root.appendField("productRecommendations(productId:");
        // productId must be set; a null EntityId throws here.
        GraphQlWriter.appendQuoted(root.builder, productId.value);
        // The product fields of the stored products (variants, options, images), as nodes(ids:) asks them:
        // the recommended products are stored over the same records.
        root.builder.append("){");
        new app.shopify.ProductQueryBuilder().define(new ApiModels.ProductQuery(root.builder));
        root.builder.append('}');
    }
}
