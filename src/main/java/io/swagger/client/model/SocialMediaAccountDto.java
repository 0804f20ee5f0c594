package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** A contact account shown as a fast action. */
public class SocialMediaAccountDto {
    @SerializedName("type")
    private String type = null;

    public String getType() {
        return type;
    }
}
