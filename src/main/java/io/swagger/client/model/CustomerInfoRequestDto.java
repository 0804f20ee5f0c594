/*
 * Request body with an email and a phone, each set through its own setter. Either may be left
 * null, and the class has no getters.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** Request of /api/config/deleteAccount. */
public class CustomerInfoRequestDto {
    @SerializedName("email")
    private String email = null;

    @SerializedName("phone")
    private String phone = null;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
