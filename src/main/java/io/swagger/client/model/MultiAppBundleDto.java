package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Bundle ids of the apps sharing one account. */
public class MultiAppBundleDto {
    @SerializedName("bundleIds")
    private List<String> bundleIds = null;

    /**
     * Null, not empty, when the response has no "bundleIds".
     */
    public List<String> a() {
        return bundleIds;
    }
}
