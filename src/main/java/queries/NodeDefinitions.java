package queries;

import api.ApiModels;
import app.shopify.CheckoutQueryBuilder;

/** Node selections: CHECKOUT and DETAILS select a checkout with all its fields (CheckoutQueryBuilder). */
public final class NodeDefinitions {
    public static final ApiModels.NodeFragment CHECKOUT = NodeDefinitions::writeCheckout;
    /**
     * Uses the same writer as CHECKOUT, so both produce identical selections.
     */
    public static final ApiModels.NodeFragment DETAILS = NodeDefinitions::writeCheckout;

    private NodeDefinitions() {
    }

    static void writeCheckout(ApiModels.NodeFieldWriter node) {
        node.startFragment("Checkout");
        new CheckoutQueryBuilder().define(new ApiModels.FieldBuilder(node.builder));
        // Closes the Checkout fragment that startFragment opened.
        node.builder.append('}');
    }
}
