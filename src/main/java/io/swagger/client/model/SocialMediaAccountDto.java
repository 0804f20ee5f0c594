package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** A contact account shown as a fast action. */
public class SocialMediaAccountDto {
    /**
     * A plain string type, so any account type the server sends parses without failure.
     */
    @SerializedName("type")
    private String type = null;

    @SerializedName("title")
    private String title = null;

    @SerializedName("value")
    private String value = null;

    public String getType() {
        return type;
    }

    /** The text shown for the account. */
    public String getTitle() {
        return title;
    }

    /** The number, address or link the account opens. */
    public String getValue() {
        return value;
    }
}
