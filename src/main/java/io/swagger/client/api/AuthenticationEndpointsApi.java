package io.swagger.client.api;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.AuthenticateDto;
import io.swagger.client.model.AuthenticateResponseDto;
import io.swagger.client.model.PreviewAuthResponseDto;
import io.swagger.client.model.ShopneyMobileLoginDto;
import io.swagger.client.model.ShopneyMobileLoginSuccessDto;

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
        // The check throws on the calling thread, before anything is sent.
        if (body == null) {
            throw new ApiException("Missing the required parameter 'body' when calling authenticate");
        }
        // The access token in the answer is not stored here. The caller passes it to
        // setAccessToken, or to l.
        a.executeAsync("POST", "/authenticate", null, body, AuthenticateResponseDto.class, callback);
    }

    /** POST /authenticate/preview: exchanges a preview code (the scanned QR code) for the previewed shop's session. */
    public void authenticatePreview(AuthenticateDto body, ApiCallback<PreviewAuthResponseDto> callback) throws ApiException {
        // There is no null check here: a null body still sends a POST, with an empty body and
        // Content-Length 0.
        a.executeAsync("POST", "/authenticate/preview", null, body, PreviewAuthResponseDto.class, callback);
    }

    /** POST /login/mobile: the preview app's login; answers the account app's preview code. */
    public void loginMobile(ShopneyMobileLoginDto body, ApiCallback<ShopneyMobileLoginSuccessDto> callback) throws ApiException {
        // A null body is sent as an empty POST, as in authenticatePreview.
        a.executeAsync("POST", "/login/mobile", null, body, ShopneyMobileLoginSuccessDto.class, callback);
    }
}
