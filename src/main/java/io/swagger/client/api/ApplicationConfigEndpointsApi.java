package io.swagger.client.api;

import com.google.gson.reflect.TypeToken;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.CustomerInfoRequestDto;
import io.swagger.client.model.InitialDataConfigDto;
import io.swagger.client.model.LocaleDto;

import java.util.Collections;
import java.util.List;

/** App configuration. */
public class ApplicationConfigEndpointsApi {
    /**
     * a and apiClient are the same client; both names are kept for callers using either.
     */
    public final ApiClient a;
    public final ApiClient apiClient;

    public ApplicationConfigEndpointsApi(ApiClient apiClient) {
        this.a = apiClient;
        this.apiClient = apiClient;
    }

    /** GET /api/config/locales: the locales the app offers. */
    public void c(ApiCallback<List<LocaleDto>> callback) throws ApiException {
        // The TypeToken keeps the element type, so Gson builds LocaleDto objects rather than maps.
        a.executeAsync("GET", "/api/config/locales", null, null, new TypeToken<List<LocaleDto>>() { }.getType(), callback);
    }

    /** GET /api/config/initial-data?lang={lang}: app, shop and theme configuration and the menus. */
    public void d(String lang, ApiCallback<InitialDataConfigDto> callback) throws ApiException {
        // A null lang is dropped from the query rather than sent empty.
        a.executeAsync("GET", "/api/config/initial-data", Collections.<String, Object>singletonMap("lang", lang), null,
                InitialDataConfigDto.class, callback);
    }

    /** POST /api/config/deleteAccount: asks for the customer's account to be deleted. */
    public void customerInfoAsync(CustomerInfoRequestDto body, ApiCallback<Void> callback) throws ApiException {
        // This check runs on the calling thread: the exception is thrown at once and the callback
        // is never called.
        if (body == null) {
            throw new ApiException("Missing the required parameter 'body' when calling customerInfo");
        }
        a.executeAsync("POST", "/api/config/deleteAccount", null, body, Void.class, callback);
    }
}
