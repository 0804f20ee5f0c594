/*
 * Sends only a fixed method label on top of the shared base fields.
 */
package app.analytics;

import com.google.gson.annotations.SerializedName;

public class ShopifyAccountPayload extends BasePayload {
    @SerializedName("method")
    private String method = "Shopify Account";

    public ShopifyAccountPayload() {
    }
}
