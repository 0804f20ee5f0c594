/*
 * Two channel flags and a text parsed from JSON, each null when its key is missing.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** Marketing consent settings. */
public class MarketingPermission {
    /**
     * The flags are boxed, so check them for null before unboxing.
     */
    @SerializedName("emailEnabled")
    private Boolean emailEnabled = null;

    @SerializedName("smsEnabled")
    private Boolean smsEnabled = null;

    @SerializedName("text")
    private String text = null;

    public Boolean a() {
        return emailEnabled;
    }

    public Boolean b() {
        return smsEnabled;
    }

    public String c() {
        return text;
    }
}
