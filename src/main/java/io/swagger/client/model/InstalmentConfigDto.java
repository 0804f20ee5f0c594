/*
 * Instalment settings parsed from JSON and exposed read-only through letter-named getters.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** Instalment information shown with prices. */
public class InstalmentConfigDto {
    /**
     * Typed Object, so its runtime type follows the JSON and callers must check it before casting.
     */
    @SerializedName("properties")
    private Object properties = null;

    @SerializedName("description")
    private String description = null;

    /**
     * The flag and the count are boxed, so a missing key gives null rather than false or 0. Check
     * for null before unboxing.
     */
    @SerializedName("enabled")
    private Boolean enabled = null;

    @SerializedName("title")
    private String title = null;

    @SerializedName("count")
    private Integer count = null;

    public Object a() {
        return properties;
    }

    public String b() {
        return description;
    }

    public Boolean c() {
        return enabled;
    }

    public String d() {
        return title;
    }

    public Integer e() {
        return count;
    }
}
