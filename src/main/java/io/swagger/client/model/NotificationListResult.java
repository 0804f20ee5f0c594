/*
 * One notification parsed from JSON, read-only through letter-named getters.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** A notification. */
public class NotificationListResult {
    /**
     * Untyped payload whose runtime type follows the JSON, so callers check it before casting.
     */
    @SerializedName("data")
    private Object data = null;

    /**
     * The date stays a raw string; nothing here parses it.
     */
    @SerializedName("date")
    private String date = null;

    @SerializedName("id")
    private String id = null;

    @SerializedName("message")
    private String message = null;

    @SerializedName("title")
    private String title = null;

    public Object a() {
        return data;
    }

    public String b() {
        return date;
    }

    public String c() {
        return id;
    }

    public String d() {
        return message;
    }

    public String e() {
        return title;
    }
}
