/*
 * Logs a failed account-deletion call with the request body, the exception and the account id,
 * under the Shopney source and the deleteAccount path. It then reports false with the exception's
 * message to the callback.
 */
package app.shopify;

import io.swagger.client.ApiException;
import io.swagger.client.model.CustomerInfoRequestDto;

/**
 * Logs a failed account deletion and reports the error message.
 */
public final class DeleteAccountErrorTask implements Runnable {
    public final CustomerInfoRequestDto request;
    public final ApiException error;
    public final String accountId;
    public final ResultCallback callback;

    public DeleteAccountErrorTask(CustomerInfoRequestDto request, ApiException error, String accountId, ResultCallback callback) {
        this.request = request;
        this.error = error;
        this.accountId = accountId;
        this.callback = callback;
    }

    @Override
    public void run() {
        CustomerInfoRequestDto requestBody = request;
        ApiException exception = error;
        String id = accountId;
        ResultCallback cb = callback;

        // Logging comes before the callback, so the failure is recorded even if the callback
        // throws.
        ShopifyLogger.log(requestBody, exception, "Shopney", "/api/config/deleteAccount", id);
        cb.onResult(false, exception.getMessage());
    }
}
