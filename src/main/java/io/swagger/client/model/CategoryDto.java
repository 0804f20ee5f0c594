package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** A collection as the app builder names it. */
public class CategoryDto {
    /**
     * Both fields stay null when the response leaves their keys out.
     */
    @SerializedName("title")
    private String title = null;

    @SerializedName("id")
    private String id = null;

    public String b() {
        return title;
    }

    public String c() {
        return id;
    }
}
