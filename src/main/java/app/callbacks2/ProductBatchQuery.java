package app.callbacks2;

import java.util.ArrayList;
import java.util.List;

import api.ApiModels;
import shop.graphql.EntityId;

/**
 * One batch of a products-by-ids load ("getShopifyProductsByIds"): the same nodes(ids:[...]) query
 * as CallbackAdapter writes for a whole id list, for a slice (a subList view) of the ids.
 */
public final class ProductBatchQuery implements ApiModels.ApiCallback2 {
    public final List<EntityId> ids;

    public ProductBatchQuery(List<EntityId> ids) {
        this.ids = ids;
    }

    @Override
    public void define(ApiModels.ApiRequestBuilder builder) {
        // The slice is copied into its own list, so CallbackAdapter does not hold a subList view,
        // which stops working once its backing list is structurally changed.
        new CallbackAdapter(new ArrayList<>(ids)).define(builder);
    }
}
