/*
 * Shop settings that Gson fills from JSON: id, name, domain, storefront token, currency code and
 * web URL, each a nullable String. Only getters exist, so the values come solely from
 * deserialization; h() returns "shopifyWebUrl".
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** Shop settings (read by ProductMapper.toShopEntity). */
public class ShopConfigDTO {
    @SerializedName("shopId")
    private String shopId = null;
    @SerializedName("shopName")
    private String shopName = null;
    @SerializedName("shopDomain")
    private String shopDomain = null;
    @SerializedName("storefrontToken")
    private String storefrontToken = null;
    @SerializedName("currencyCode")
    private String currencyCode = null;

    public String getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopDomain() {
        return shopDomain;
    }

    public String getStorefrontToken() {
        return storefrontToken;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    /**
     * Declared after the getters; Gson binds fields by annotation name, not by position in the
     * class, so this order has no effect on parsing.
     */
    @SerializedName("shopifyWebUrl")
    private String shopifyWebUrl = null;

    public String h() {
        return shopifyWebUrl;
    }
}
