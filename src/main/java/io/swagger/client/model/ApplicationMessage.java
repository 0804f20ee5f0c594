/*
 * Holds one message parsed from JSON: its kind, id, text and display style. Gson fills the private
 * fields by their serialized keys, and the letter-named getters return them unchanged. Any field
 * whose key is absent stays null.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** A message the app builder shows in the app. */
public class ApplicationMessage {
    @SerializedName("type")
    private TypeEnum type = null;

    @SerializedName("id")
    private String id = null;

    @SerializedName("text")
    private String text = null;

    @SerializedName("displayType")
    private DisplayTypeEnum displayType = null;

    public TypeEnum a() {
        return type;
    }

    public String b() {
        return id;
    }

    public String c() {
        return text;
    }

    public DisplayTypeEnum d() {
        return displayType;
    }

    /**
     * Each constant's value equals its name, so getValue() and toString() give the same string as
     * name(). The SerializedName on each constant is the JSON text Gson matches.
     */
    public enum TypeEnum {
        @SerializedName("INFO")
        INFO("INFO"),
        @SerializedName("WARNING")
        WARNING("WARNING"),
        @SerializedName("ERROR")
        ERROR("ERROR"),
        @SerializedName("SUCCESS")
        SUCCESS("SUCCESS");

        private final String value;

        TypeEnum(String value) {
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
     * Same pattern as TypeEnum: the JSON text, value and toString() of each constant all equal its
     * name.
     */
    public enum DisplayTypeEnum {
        @SerializedName("BANNER")
        BANNER("BANNER"),
        @SerializedName("POPUP")
        POPUP("POPUP"),
        @SerializedName("TOAST")
        TOAST("TOAST");

        private final String value;

        DisplayTypeEnum(String value) {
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
