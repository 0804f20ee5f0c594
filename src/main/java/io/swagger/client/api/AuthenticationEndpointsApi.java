package io.swagger.client.api;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.AuthenticateDto;
import io.swagger.client.model.AuthenticateResponseDto;

/** Backend authentication. */
public class AuthenticationEndpointsApi {
    public final ApiClient a;
    public final ApiClient apiClient;

    public AuthenticationEndpointsApi(ApiClient apiClient) {
        this.a = apiClient;
        this.apiClient = apiClient;
    }

    /** POST /authenticate: exchanges the app token for an access token. */
    public void b(AuthenticateDto body, ApiCallback<AuthenticateResponseDto> callback) throws ApiException {
        if (body == null) {
            throw new ApiException("Missing the required parameter 'body' when calling authenticate");
        }
        a.executeAsync("POST", "/authenticate", null, body, AuthenticateResponseDto.class, callback);
    }
}
