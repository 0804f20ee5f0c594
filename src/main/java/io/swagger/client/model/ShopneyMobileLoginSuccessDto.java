package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** Response of /login/mobile: the preview code of the account's app. */
public class ShopneyMobileLoginSuccessDto {
    @SerializedName("previewToken")
    private String previewToken = null;

    /**
     * Null when the response lacks "previewToken". Check for null before using it.
     */
    public String getPreviewToken() {
        return previewToken;
    }
}
