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
        // Thrown on the calling thread, before the request is queued.
        if (id == null) {
            throw new ApiException("Missing the required parameter 'id' when calling notificationRead");
        }
        // The id is escaped into one path segment. PUT with no json sends an empty body.
        a.executeAsync("PUT", "/api/notification/read/" + ApiClient.escape(id), null, null, Void.class, callback);
    }

    /** GET /api/notification/list?page=&size=: a page of the notifications sent to the app (page counts from 0). */
    public void listPaginated(int page, int size, ApiCallback<io.swagger.client.model.NotificationListPaginatedDto> callback) {
        java.util.Map<String, Object> query = new java.util.LinkedHashMap<>();
        // Both values are always sent: page 0, size 20 asks for the first 20 notifications.
        query.put("page", page);
        query.put("size", size);
        a.executeAsync("GET", "/api/notification/list", query, null, io.swagger.client.model.NotificationListPaginatedDto.class, callback);
    }

    /** PUT /api/notification/delivered/{id}: reports a push as delivered to the device. */
    public void delivered(String id, ApiCallback<Void> callback) {
        // There is no null check here, unlike d: the id must not be null.
        a.executeAsync("PUT", "/api/notification/delivered/" + ApiClient.escape(id), null, null, Void.class, callback);
    }
}
