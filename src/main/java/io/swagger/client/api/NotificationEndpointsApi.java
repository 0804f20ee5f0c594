package io.swagger.client.api;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;

/** Push notification bookkeeping. */
public class NotificationEndpointsApi {
    public final ApiClient a;
    public final ApiClient apiClient;

    public NotificationEndpointsApi(ApiClient apiClient) {
        this.a = apiClient;
        this.apiClient = apiClient;
    }

    /** PUT /api/notification/read/{id}: marks an opened notification as read. */
    public void d(String id, ApiCallback<Void> callback) throws ApiException {
        if (id == null) {
            throw new ApiException("Missing the required parameter 'id' when calling notificationRead");
        }
        a.executeAsync("PUT", "/api/notification/read/" + ApiClient.escape(id), null, null, Void.class, callback);
    }
}
