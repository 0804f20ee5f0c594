/*
 * Request body with one customer id; a() stores it as "customerId" and returns this for chaining.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** Request of /api/integration/loyalty/smile/init. */
public class SmileInitDTO {
    @SerializedName("customerId")
    private String customerId = null;

    public SmileInitDTO a(String customerId) {
        this.customerId = customerId;
        return this;
    }
}
