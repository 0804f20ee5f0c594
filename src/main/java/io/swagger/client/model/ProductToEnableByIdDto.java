/*
 * Request body carrying a single product id; a() stores it as "productId" and returns this so the
 * call chains.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** Request of /api/integration/mobileZakekeEnableById. */
public class ProductToEnableByIdDto {
    @SerializedName("productId")
    private String productId = null;

    public ProductToEnableByIdDto a(String productId) {
        this.productId = productId;
        return this;
    }
}
