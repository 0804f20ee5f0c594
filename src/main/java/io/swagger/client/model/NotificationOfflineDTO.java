/*
 * Holds the settings of one notification: its text, delay, trigger and destination, read-only
 * after parsing. Nothing in this class schedules or shows it.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** A local notification the app schedules. */
public class NotificationOfflineDTO {
    /**
     * Untyped extra data whose runtime type follows the JSON.
     */
    @SerializedName("properties")
    private Object properties = null;

    @SerializedName("message")
    private String message = null;

    /**
     * The delay is a boxed Integer, and no unit is stated here. It is null when absent, so check
     * before unboxing.
     */
    @SerializedName("delay")
    private Integer delay = null;

    /**
     * Both enum fields are null when the key is missing.
     */
    @SerializedName("triggerType")
    private TriggerTypeEnum triggerType = null;

    @SerializedName("title")
    private String title = null;

    @SerializedName("target")
    private TargetEnum target = null;

    public Object a() {
        return properties;
    }

    public String b() {
        return message;
    }

    public Integer c() {
        return delay;
    }

    public TriggerTypeEnum d() {
        return triggerType;
    }

    public String e() {
        return title;
    }

    public TargetEnum f() {
        return target;
    }

    /**
     * For each trigger kind, the value, toString() and JSON text all equal the constant's name.
     */
    public enum TriggerTypeEnum {
        @SerializedName("APP_OPEN")
        APP_OPEN("APP_OPEN"),
        @SerializedName("APP_CLOSE")
        APP_CLOSE("APP_CLOSE"),
        @SerializedName("CART_ABANDON")
        CART_ABANDON("CART_ABANDON"),
        @SerializedName("PRODUCT_VIEW")
        PRODUCT_VIEW("PRODUCT_VIEW");

        private final String value;

        TriggerTypeEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return value;
        }
    }

    /**
     * Same pattern as the trigger kinds, so TargetEnum.URL.toString() returns "URL".
     */
    public enum TargetEnum {
        @SerializedName("HOME")
        HOME("HOME"),
        @SerializedName("PRODUCT")
        PRODUCT("PRODUCT"),
        @SerializedName("CATEGORY")
        CATEGORY("CATEGORY"),
        @SerializedName("BASKET")
        BASKET("BASKET"),
        @SerializedName("URL")
        URL("URL");

        private final String value;

        TargetEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return value;
        }
    }
}
