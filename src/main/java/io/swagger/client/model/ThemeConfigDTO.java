/*
 * Theme settings as Gson reads them: a font family, four colors as strings, the variant selector
 * kind, a set of Boolean feature switches, the product page tab settings, the collections listing
 * type, the menu type and the theme name. Every value is nullable. t() returns the menu type and
 * L() the theme string. O(theme) is the only mutator, and it returns this for chaining.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** Theme settings (read by ProductMapper.toThemeEntity). */
public class ThemeConfigDTO {
    /**
     * The font and the four colors are passed through as the server's strings; this class checks
     * no format.
     */
    @SerializedName("fontFamily")
    private String fontFamily = null;
    @SerializedName("primaryColor")
    private String primaryColor = null;
    @SerializedName("primaryTextColor")
    private String primaryTextColor = null;
    @SerializedName("secondaryColor")
    private String secondaryColor = null;
    @SerializedName("secondaryTextColor")
    private String secondaryTextColor = null;
    /**
     * Kept as a plain String, not an enum, so any server value passes through, including ones
     * other than BLOCK and DROPDOWN; it is null when absent.
     */
    @SerializedName("variantSelectorType")
    private String variantSelectorType = null;
    /**
     * Each feature switch is a boxed Boolean that is null when the JSON omits it. A reader has to
     * pick a default, and Boolean.TRUE.equals(switch) treats a missing switch as off.
     */
    @SerializedName("quickSortEnabled")
    private Boolean quickSortEnabled = null;
    @SerializedName("instantCartEnabled")
    private Boolean instantCartEnabled = null;
    @SerializedName("recommendedProductsEnabled")
    private Boolean recommendedProductsEnabled = null;
    @SerializedName("quantityHidden")
    private Boolean quantityHidden = null;
    @SerializedName("productTabsEnabled")
    private Boolean productTabsEnabled = null;
    @SerializedName("finalSaleBadgeEnabled")
    private Boolean finalSaleBadgeEnabled = null;

    public String getFontFamily() {
        return fontFamily;
    }

    public String getPrimaryColor() {
        return primaryColor;
    }

    public String getPrimaryTextColor() {
        return primaryTextColor;
    }

    public String getSecondaryColor() {
        return secondaryColor;
    }

    public String getSecondaryTextColor() {
        return secondaryTextColor;
    }

    public String getVariantSelectorType() {
        return variantSelectorType;
    }

    public Boolean getQuickSortEnabled() {
        return quickSortEnabled;
    }

    public Boolean getInstantCartEnabled() {
        return instantCartEnabled;
    }

    public Boolean getRecommendedProductsEnabled() {
        return recommendedProductsEnabled;
    }

    public Boolean getQuantityHidden() {
        return quantityHidden;
    }

    public Boolean getProductTabsEnabled() {
        return productTabsEnabled;
    }

    /**
     * Its tab list may be null no matter what productTabsEnabled says, because this class links
     * the two values in no way.
     */
    @SerializedName("productPageConfig")
    private ProductPageConfigDTO productPageConfig = null;

    /** The product page settings: the tabs shown under the product. */
    public ProductPageConfigDTO getProductPageConfig() {
        return productPageConfig;
    }

    public Boolean getFinalSaleBadgeEnabled() {
        return finalSaleBadgeEnabled;
    }

    /**
     * Plain String with no enum constraint; it is null when the theme does not send it.
     */
    @SerializedName("allCollectionsType")
    private String allCollectionsType = null;

    public String getAllCollectionsType() {
        return allCollectionsType;
    }

    /**
     * Only LEFT_MENU and TAB_MENU are recognized; any other string becomes null through Gson's
     * enum mapping, so a caller choosing a menu layout needs a fallback.
     */
    @SerializedName("menuType")
    private MenuTypeEnum menuType = null;

    @SerializedName("theme")
    private String theme = null;

    public MenuTypeEnum t() {
        return menuType;
    }

    public String L() {
        return theme;
    }

    /**
     * Sets theme and returns this. Being the only setter, it makes theme the one value here that
     * can change after parsing.
     */
    public ThemeConfigDTO O(String theme) {
        this.theme = theme;
        return this;
    }

    public enum MenuTypeEnum {
        @SerializedName("LEFT_MENU")
        LEFT_MENU("LEFT_MENU"),
        @SerializedName("TAB_MENU")
        TAB_MENU("TAB_MENU");

        private final String value;

        MenuTypeEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return value;
        }
    }

    /**
     * Like the other enums, each constant's getValue and toString return its wire text, so
     * DROPDOWN.getValue() yields "DROPDOWN".
     */
    public enum VariantSelectorTypeEnum {
        @SerializedName("BLOCK")
        BLOCK("BLOCK"),
        @SerializedName("DROPDOWN")
        DROPDOWN("DROPDOWN");

        private final String value;

        VariantSelectorTypeEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return value;
        }
    }
}
