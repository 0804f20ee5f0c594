package queries;

import api.ApiModels;

/** The status of a checkout node: whether it is ready, completed and its order status page. */
public final class StatusFieldSets {
    public static final ApiModels.NodeFragment STATUS_FIELDS = node -> {
        node.startFragment("Checkout");
        // The closing '}' ends the Checkout fragment opened above.
        node.builder.append("id,ready,completedAt,orderStatusUrl}");
    };

    private StatusFieldSets() {
    }
}
