/*
 * Builds a node(id:) query for the given id, asking for the fields listed in
 * NodeDefinitions.CHECKOUT.
 */
package app.shopify;

import api.ApiModels;
import shop.graphql.EntityId;

/** node(id:) of a checkout with all its fields. */
public final class NodeQueryDefinition implements ApiModels.ApiCallback2 {
    public final EntityId id;

    public NodeQueryDefinition(EntityId id) {
        this.id = id;
    }

    @Override
    public void define(ApiModels.ApiRequestBuilder builder) {
        new ApiModels.QueryRoot(builder.builder).node(id, queries.NodeDefinitions.CHECKOUT);
    }
}
