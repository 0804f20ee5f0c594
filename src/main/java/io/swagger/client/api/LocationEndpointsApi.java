package io.swagger.client.api;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.CurrencyRateDto;
import io.swagger.client.model.CurrencyRateResponseDto;

/** Location and currency services. */
public class LocationEndpointsApi {
    public final ApiClient a;
    public final ApiClient apiClient;

    public LocationEndpointsApi(ApiClient apiClient) {
        this.a = apiClient;
        this.apiClient = apiClient;
    }

    /** POST /api/location/currency/rate: converts an amount between two currencies. */
    public void a(CurrencyRateDto body, ApiCallback<CurrencyRateResponseDto> callback) throws ApiException {
        // Throws on the calling thread, before any request; the callback is not called.
        if (body == null) {
            throw new ApiException("Missing the required parameter 'body' when calling currencyRate");
        }
        // The amount and both currencies travel in the JSON body, not the query.
        a.executeAsync("POST", "/api/location/currency/rate", null, body, CurrencyRateResponseDto.class, callback);
    }
}
