package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** Request of /login/mobile: the preview app's login with the app builder account. */
public class ShopneyMobileLoginDto {
    @SerializedName("email")
    private String email = null;

    @SerializedName("password")
    private String password = null;

    /**
     * Write-only request body. Gson serializes the fields directly, so there are no getters.
     */
    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
