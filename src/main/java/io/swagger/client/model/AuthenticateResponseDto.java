/*
 * Carries the authentication result. a() gives the multi-store flag and b() the access token, and
 * each is null when its key is missing.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** Response of /authenticate. */
public class AuthenticateResponseDto {
    @SerializedName("multiStore")
    private Boolean multiStore = null;

    @SerializedName("accessToken")
    private String accessToken = null;

    public Boolean a() {
        return multiStore;
    }

    public String b() {
        return accessToken;
    }
}
