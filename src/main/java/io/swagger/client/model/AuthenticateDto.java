/*
 * Request body filled through three setters and then serialized; the class has no getters. The
 * environment is written as "LIVE" or "PREVIEW", following each constant's SerializedName.
 * deviceInfo is typed Object, so it is serialized as whatever runtime type the caller passes.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** Request of /authenticate (and /authenticate/preview). */
public class AuthenticateDto {
    @SerializedName("token")
    private String token = null;

    @SerializedName("environment")
    private EnvironmentEnum environment = null;

    @SerializedName("deviceInfo")
    private Object deviceInfo = null;

    public void setToken(String token) {
        this.token = token;
    }

    public void setEnvironment(EnvironmentEnum environment) {
        this.environment = environment;
    }

    public void setDeviceInfo(Object deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    /**
     * The value, toString() and JSON text of each constant all equal its name.
     */
    public enum EnvironmentEnum {
        @SerializedName("LIVE")
        LIVE("LIVE"),
        @SerializedName("PREVIEW")
        PREVIEW("PREVIEW");

        private final String value;

        EnvironmentEnum(String value) {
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
