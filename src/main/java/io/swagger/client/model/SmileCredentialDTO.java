/*
 * Response holding one token string, returned by a(); it is null when the response has no "token".
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** Response of /api/integration/loyalty/smile/init. */
public class SmileCredentialDTO {
    @SerializedName("token")
    private String token = null;

    public String a() {
        return token;
    }
}
