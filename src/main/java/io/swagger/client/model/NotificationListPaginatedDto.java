/*
 * One page of notifications. a() returns its results list, which is null rather than empty when
 * the key is missing.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A page of notifications. */
public class NotificationListPaginatedDto {
    @SerializedName("results")
    private List<NotificationListResult> results = null;

    public List<NotificationListResult> a() {
        return results;
    }
}
