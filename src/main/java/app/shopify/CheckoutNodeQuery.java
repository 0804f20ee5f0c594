/*
 * Writes a GraphQL node lookup for one stored id into the request builder and selects
 * orderStatusUrl and ready through a Checkout fragment. The text appended is node(id:<quoted
 * id>){, then the fragment begun by NodeFieldWriter with its two fields, then two closing braces.
 * The writers share the builder's StringBuilder, so they must run in exactly this order.
 */
package app.shopify;

import shop.graphql.EntityId;
import shop.graphql.GraphQlWriter;
import api.ApiModels.ApiCallback2;
import api.ApiModels.ApiRequestBuilder;
import api.ApiModels.FieldBuilder;
import api.ApiModels.NodeFieldWriter;

public final class CheckoutNodeQuery implements ApiCallback2 {
    public final EntityId id;

    public CheckoutNodeQuery(EntityId entityId) {
        this.id = entityId;
    }

    @Override
    public final void define(ApiRequestBuilder apiRequestBuilder) {
        EntityId entityId = this.id;
        apiRequestBuilder.startField("node");
        apiRequestBuilder.builder.append("(id:");
        GraphQlWriter.appendQuoted(apiRequestBuilder.builder, entityId.value);
        apiRequestBuilder.builder.append(')');
        apiRequestBuilder.builder.append('{');
        StringBuilder sb = apiRequestBuilder.builder;
        NodeFieldWriter nodeFieldWriter = new NodeFieldWriter(sb);
        nodeFieldWriter.startFragment("Checkout");
        FieldBuilder fieldBuilder = new FieldBuilder(sb);
        fieldBuilder.startField("orderStatusUrl");
        fieldBuilder.startField("ready");
        // Closes the Checkout fragment. The next brace closes the node selection opened above, and
        // without either one the query is unbalanced.
        sb.append('}');
        apiRequestBuilder.builder.append('}');
    }
}
