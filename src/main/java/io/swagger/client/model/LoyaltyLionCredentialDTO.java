/*
 * Carries the token and secret returned by the loyalty init call. a() returns the token and b()
 * the secret, each null when absent.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** Response of /api/integration/loyalty/loyaltylion/init. */
public class LoyaltyLionCredentialDTO {
    @SerializedName("token")
    private String token = null;

    @SerializedName("secret")
    private String secret = null;

    public String a() {
        return token;
    }

    public String b() {
        return secret;
    }
}
