/*
 * Pairs a code with its title. a() returns the title and b() the code, and each is null if absent
 * from the JSON.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** A discount code applied automatically at start. */
public class DiscountCode {
    @SerializedName("title")
    private String title = null;

    @SerializedName("code")
    private String code = null;

    public String a() {
        return title;
    }

    public String b() {
        return code;
    }
}
