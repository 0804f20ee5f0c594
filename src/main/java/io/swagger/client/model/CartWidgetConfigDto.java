/*
 * a() returns the enabled flag as a Boolean, which is null when the key is absent.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** Basket widget settings. */
public class CartWidgetConfigDto {
    @SerializedName("enabled")
    private Boolean enabled = null;

    public Boolean a() {
        return enabled;
    }
}
