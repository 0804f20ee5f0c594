/*
 * Two boxed Integer insets read from JSON. Each getter returns null when its key is absent, so
 * callers need a default.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** Padding of a showcase. */
public class PaddingDto {
    @SerializedName("top")
    private Integer top = null;

    @SerializedName("bottom")
    private Integer bottom = null;

    public Integer getTop() {
        return top;
    }

    public Integer getBottom() {
        return bottom;
    }
}
