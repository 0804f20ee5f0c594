package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** An image of a showcase item. */
public class ImageDto {
    @SerializedName("url")
    private String url = null;

    /**
     * Null when the image JSON has no "url" key.
     */
    public String e() {
        return url;
    }
}
