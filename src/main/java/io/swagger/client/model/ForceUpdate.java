/*
 * Holds a store URL, a message and a list of strings under the android key, each read through a
 * getter. Nothing here interprets those strings or decides when an update applies.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Force-update settings. */
public class ForceUpdate {
    @SerializedName("storeUrl")
    private String storeUrl = null;

    @SerializedName("message")
    private String message = null;

    @SerializedName("android")
    private List<String> android = null;

    public String a() {
        return storeUrl;
    }

    public String b() {
        return message;
    }

    public List<String> c() {
        return android;
    }
}
