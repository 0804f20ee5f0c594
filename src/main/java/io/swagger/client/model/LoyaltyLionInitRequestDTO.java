/*
 * Request body for the loyalty init call. a(email) and b(customerId) each store a value and return
 * this, so they chain. Either may be left null.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** Request of /api/integration/loyalty/loyaltylion/init. */
public class LoyaltyLionInitRequestDTO {
    @SerializedName("email")
    private String email = null;

    @SerializedName("customerId")
    private String customerId = null;

    public LoyaltyLionInitRequestDTO a(String email) {
        this.email = email;
        return this;
    }

    public LoyaltyLionInitRequestDTO b(String customerId) {
        this.customerId = customerId;
        return this;
    }
}
