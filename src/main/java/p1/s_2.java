package p1;

import com.belrito.BelritoApplication;

import api.ApiModels;
import app.shopify.CheckoutQueryBuilder;
import shop.graphql.GraphQlWriter;

/**
 * App code the shrinker placed in this package: one class serving several roles, picked by kind.
 * Kind 0 (m) is the query of the basket's checkout: node(id:) with the checkout fields.
 */
public final class s_2 implements ApiModels.ApiCallback2 {
    /**
     * A shared instance for kind 0; it holds no state besides the kind.
     */
    public static final s_2 m = new s_2(0);
    public final int kind;

    public s_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void define(ApiModels.ApiRequestBuilder builder) {
        switch (kind) {
            case 0:
                builder.startField("node");
                builder.builder.append("(id:");
                // The basket's id is read when define runs, so the query follows the current cart.
                // A null cart or id throws.
                GraphQlWriter.appendQuoted(builder.builder, BelritoApplication.instance.cart.getId().value);
                builder.builder.append("){");
                ApiModels.NodeFieldWriter node = new ApiModels.NodeFieldWriter(builder.builder);
                node.startFragment("Checkout");
                new CheckoutQueryBuilder().define(new ApiModels.FieldBuilder(builder.builder));
                // Closes the Checkout fragment, then the node selection.
                builder.builder.append('}').append('}');
                break;
            default:
                throw new IllegalStateException("s_2 kind " + kind);
        }
    }
}
