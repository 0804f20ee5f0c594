/*
 * One payment option parsed from JSON, exposed read-only through the getters a() to j() in field
 * order.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** A payment option of the checkout. */
public class PaymentOptionDTO {
    @SerializedName("name")
    private String name = null;

    @SerializedName("platform")
    private String platform = null;

    @SerializedName("description")
    private String description = null;

    @SerializedName("imageUrl")
    private String imageUrl = null;

    /**
     * fee, minAmount and maxAmount are boxed Doubles, and null means the key was absent, not zero.
     * A null bound needs handling before any comparison, because unboxing null throws.
     */
    @SerializedName("fee")
    private Double fee = null;

    /**
     * type and platform are free strings rather than enums, so any value sent is kept as it is.
     */
    @SerializedName("type")
    private String type = null;

    @SerializedName("title")
    private String title = null;

    /**
     * The enabled flag is boxed and null when absent.
     */
    @SerializedName("enabled")
    private Boolean enabled = null;

    @SerializedName("minAmount")
    private Double minAmount = null;

    @SerializedName("maxAmount")
    private Double maxAmount = null;

    public String a() {
        return name;
    }

    public String b() {
        return platform;
    }

    public String c() {
        return description;
    }

    public String d() {
        return imageUrl;
    }

    public Double e() {
        return fee;
    }

    public String f() {
        return type;
    }

    public String g() {
        return title;
    }

    public Boolean h() {
        return enabled;
    }

    public Double i() {
        return minAmount;
    }

    public Double j() {
        return maxAmount;
    }
}
