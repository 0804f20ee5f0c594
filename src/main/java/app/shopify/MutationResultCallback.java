package app.shopify;

import java.util.List;

import api.ApiModels;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import shopifyapi.QueryResult;

/**
 * The result of a customer mutation (mode 0: customerRecover): success when the answer has no
 * errors and its payload no customerUserErrors; otherwise false with the first message.
 */
public final class MutationResultCallback implements Function1 {
    public final ResultCallback callback;
    public final ApiModels.ApiRequest request;
    public final int mode;

    public MutationResultCallback(ResultCallback callback, ApiModels.ApiRequest request, int mode) {
        this.callback = callback;
        this.request = request;
        this.mode = mode;
    }

    @Override
    public Object invoke(Object obj) {
        QueryResult result = (QueryResult) obj;
        String message = null;
        try {
            // The payload is always read as "customerRecover", whatever the mode.
            if (result instanceof QueryResult.QuerySuccess && !((QueryResult.QuerySuccess) result).response.hasErrors) {
                ApiModels.CustomerData data = (ApiModels.CustomerData) ((QueryResult.QuerySuccess) result).response.data;
                ApiModels.Model payload = (ApiModels.Model) data.get("customerRecover");
                List<?> errors = payload != null ? (List<?>) payload.get("customerUserErrors") : null;
                // An empty or absent error list counts as success.
                if (errors == null || errors.isEmpty()) {
                    callback.onResult(true);
                    return Unit.INSTANCE;
                }
                message = (String) ((ApiModels.Model) errors.get(0)).get("message");
            }
        } catch (RuntimeException unreadable) {
            // An answer of an unexpected shape is a failure like any other.
        }
        // Reached for transport failures, GraphQL errors, user errors and unreadable answers, each
        // reported once.
        AuthErrorReporter.report(request, result, "Shopify", "customerRecover", null);
        callback.onResult(false, message);
        return Unit.INSTANCE;
    }
}
