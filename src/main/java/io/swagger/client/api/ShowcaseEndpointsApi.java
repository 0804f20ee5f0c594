package io.swagger.client.api;

import com.google.gson.reflect.TypeToken;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.ShowcaseDTO;

import java.util.Collections;
import java.util.List;

/** Home page showcases. */
public class ShowcaseEndpointsApi {
    public final ApiClient a;
    public final ApiClient apiClient;

    public ShowcaseEndpointsApi(ApiClient apiClient) {
        this.a = apiClient;
        this.apiClient = apiClient;
    }

    /** GET /api/showcasesV3?lang={lang}: the showcases of the start page. */
    public void a(String lang, ApiCallback<List<ShowcaseDTO>> callback) throws ApiException {
        // A null lang is dropped from the query. The TypeToken keeps ShowcaseDTO as the element
        // type.
        a.executeAsync("GET", "/api/showcasesV3", Collections.<String, Object>singletonMap("lang", lang), null,
                new TypeToken<List<ShowcaseDTO>>() { }.getType(), callback);
    }
}
