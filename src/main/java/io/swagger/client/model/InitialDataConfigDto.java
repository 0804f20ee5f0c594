/*
 * Top-level response that gathers the startup configuration into one object per section, each
 * parsed by Gson into its own DTO. Getters return the nested objects as they are, so callers reach
 * menus through d() and store settings through getStoreConfig(). Any section missing from the
 * response makes its getter return null. The lists stay null rather than empty.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Response of /api/config/initial-data. */
public class InitialDataConfigDto {
    @SerializedName("applicationConfig")
    private ApplicationConfigInitialDataDto applicationConfig = null;

    @SerializedName("integrations")
    private List<IntegrationDto> integrations = null;

    @SerializedName("menus")
    private List<MenuDtoV2> menus = null;

    @SerializedName("shopConfig")
    private ShopConfigDTO shopConfig = null;

    @SerializedName("themeConfig")
    private ThemeConfigDTO themeConfig = null;

    @SerializedName("storeConfig")
    private StoreConfigDto storeConfig = null;

    @SerializedName("socialMedia")
    private SocialMediaDto socialMedia = null;

    public ApplicationConfigInitialDataDto a() {
        return applicationConfig;
    }

    public List<IntegrationDto> c() {
        return integrations;
    }

    public List<MenuDtoV2> d() {
        return menus;
    }

    public ShopConfigDTO f() {
        return shopConfig;
    }

    public ThemeConfigDTO g() {
        return themeConfig;
    }

    public StoreConfigDto getStoreConfig() {
        return storeConfig;
    }

    public SocialMediaDto getSocialMedia() {
        return socialMedia;
    }
}
