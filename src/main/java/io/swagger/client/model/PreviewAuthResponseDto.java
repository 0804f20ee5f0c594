/*
 * Holds the preview authentication result: shop details, a theme id and two separate tokens, each
 * read through a plain getter. Every field is null when the response omits it, so callers check
 * before use.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** Response of /authenticate/preview. */
public class PreviewAuthResponseDto {
    @SerializedName("shopId")
    private String shopId = null;

    @SerializedName("logoUrl")
    private String logoUrl = null;

    @SerializedName("accessToken")
    private String accessToken = null;

    @SerializedName("themeId")
    private String themeId = null;

    @SerializedName("shopDomain")
    private String shopDomain = null;

    /**
     * This token is separate from accessToken; nothing here links the two.
     */
    @SerializedName("storefrontToken")
    private String storefrontToken = null;

    public String getShopId() {
        return shopId;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getThemeId() {
        return themeId;
    }

    public String getShopDomain() {
        return shopDomain;
    }

    public String getStorefrontToken() {
        return storefrontToken;
    }
}
