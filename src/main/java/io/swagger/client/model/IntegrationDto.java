/*
 * One integration entry: a name, an active flag and free-form properties, all read-only after
 * parsing.
 */
package io.swagger.client.model;

/** An integration of the app (read by ProductMapper.mapIntegrations). */
public class IntegrationDto {
    @com.google.gson.annotations.SerializedName("name")
    private String name = null;
    @com.google.gson.annotations.SerializedName("active")
    private Boolean active = null;
    /**
     * Values are untyped Objects whose runtime types follow the JSON. The map is null, not empty,
     * when the key is absent.
     */
    @com.google.gson.annotations.SerializedName("properties")
    private java.util.Map<String, Object> properties = null;

    public String getName() {
        return name;
    }

    /**
     * The flag is boxed and null when absent, so compare it with Boolean.TRUE rather than unboxing
     * it.
     */
    public Boolean getActive() {
        return active;
    }

    public java.util.Map<String, Object> getProperties() {
        return properties;
    }
}
