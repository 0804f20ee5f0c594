/*
 * Holds up to two contact accounts, read from "firstAccount" and "secondAccount". Each is null
 * when its key is missing, so callers check both before showing them.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** Contact accounts of the shop. */
public class SocialMediaDto {
    @SerializedName("firstAccount")
    private SocialMediaAccountDto firstAccount = null;

    @SerializedName("secondAccount")
    private SocialMediaAccountDto secondAccount = null;

    public SocialMediaAccountDto getFirstAccount() {
        return firstAccount;
    }

    public SocialMediaAccountDto getSecondAccount() {
        return secondAccount;
    }
}
