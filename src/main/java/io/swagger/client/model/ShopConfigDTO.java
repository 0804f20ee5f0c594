package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** Shop settings (read by ProductMapper.toShopEntity). */
public class ShopConfigDTO {
    @SerializedName("shopifyWebUrl")
    private String shopifyWebUrl = null;

    public String h() {
        return shopifyWebUrl;
    }
}
