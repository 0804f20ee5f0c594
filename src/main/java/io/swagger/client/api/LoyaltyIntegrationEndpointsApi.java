package io.swagger.client.api;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.LoyaltyLionCredentialDTO;
import io.swagger.client.model.LoyaltyLionInitRequestDTO;
import io.swagger.client.model.SmileCredentialDTO;
import io.swagger.client.model.SmileInitDTO;

/** Loyalty programme sessions (Smile, LoyaltyLion). */
public class LoyaltyIntegrationEndpointsApi {
    public final ApiClient a;
    public final ApiClient apiClient;

    public LoyaltyIntegrationEndpointsApi(ApiClient apiClient) {
        this.a = apiClient;
        this.apiClient = apiClient;
    }

    /** POST /api/integration/loyalty/smile/init: a Smile customer token. */
    public void a(SmileInitDTO body, ApiCallback<SmileCredentialDTO> callback) throws ApiException {
        // A null body throws here, on the calling thread; nothing is sent.
        if (body == null) {
            throw new ApiException("Missing the required parameter 'body' when calling smileInit");
        }
        // The credential arrives through the callback, on the worker thread.
        a.executeAsync("POST", "/api/integration/loyalty/smile/init", null, body, SmileCredentialDTO.class, callback);
    }

    /** POST /api/integration/loyalty/loyaltylion/init: a LoyaltyLion token and secret. */
    public void b(LoyaltyLionInitRequestDTO body, ApiCallback<LoyaltyLionCredentialDTO> callback) throws ApiException {
        // Throws on the calling thread, before any request; the callback is not called.
        if (body == null) {
            throw new ApiException("Missing the required parameter 'body' when calling loyaltyLionInit");
        }
        a.executeAsync("POST", "/api/integration/loyalty/loyaltylion/init", null, body, LoyaltyLionCredentialDTO.class, callback);
    }
}
