package app.shopify;

import com.belrito.BelritoApplication;

import java.util.List;

import api.ApiModels;
import shopifyapi.QueryResult;

/**
 * Handles, on the main thread, the answer to a checkout mutation (associating the customer with
 * the basket's checkout, or creating the checkout): the returned checkout replaces the current
 * one, and the callback (when there is one) learns whether it worked.
 */
public final class DialogCompletionRunnable implements Runnable {
    public final QueryResult result;
    public final ResultCallback callback;
    public final ApiModels.ApiRequest request;
    public final int mode;

    public DialogCompletionRunnable(QueryResult result, ResultCallback callback, ApiModels.ApiRequest request) {
        this(result, request, callback, 0);
    }

    public DialogCompletionRunnable(QueryResult result, ApiModels.ApiRequest request, ResultCallback callback, int mode) {
        this.result = result;
        this.callback = callback;
        this.request = request;
        this.mode = mode;
    }

    @Override
    public void run() {
        try {
            // Success needs a payload with no checkoutUserErrors. A null returned checkout still
            // counts as success and keeps the current checkout.
            if (result instanceof QueryResult.QuerySuccess && !((QueryResult.QuerySuccess) result).response.hasErrors) {
                ApiModels.CustomerData data = (ApiModels.CustomerData) ((QueryResult.QuerySuccess) result).response.data;
                ApiModels.CheckoutPayload payload = (ApiModels.CheckoutPayload) data.getPayload();
                List<ApiModels.CheckoutUserError> errors = payload != null ? payload.getCheckoutUserErrors() : null;
                if (payload != null && (errors == null || errors.isEmpty())) {
                    if (payload.getCheckout() != null)
                        BelritoApplication.instance.setCheckout(payload.getCheckout());
                    // The callback is optional, so a null callback only skips the report.
                    if (callback != null)
                        callback.onResult(true);
                    return;
                }
            }
        } catch (RuntimeException unreadable) {
            // An answer of an unexpected shape is a failure like any other.
        }
        // Every failure path ends here: a transport failure, GraphQL errors, user errors, a
        // missing payload or an unreadable answer.
        AuthErrorReporter.report(request, result, "Shopify", "checkoutMutation", null);
        if (callback != null)
            callback.onResult(false);
    }
}
