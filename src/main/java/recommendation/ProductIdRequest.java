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
        root.appendField("productRecommendations(productId:");
        GraphQlWriter.appendQuoted(root.builder, productId.value);
        root.builder.append("){id,title,handle,vendor,productType,availableForSale,onlineStoreUrl,description,"
                + "featuredImage{url},priceRange{minVariantPrice{amount,currencyCode}}}");
    }
}
