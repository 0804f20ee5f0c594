package model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ThemeSettings extends RealmObject {
    @PrimaryKey
    public String id;
    public String fontFamily;
    public String primaryColor;
    public String primaryTextColor;
    public String secondaryColor;
    public String secondaryTextColor;

    public String getFontFamily() { return fontFamily; }
    public String getPrimaryColor() { return primaryColor; }
    public String getPrimaryTextColor() { return primaryTextColor; }
    public String getSecondaryColor() { return secondaryColor; }
    public String getSecondaryTextColor() { return secondaryTextColor; }

    /** How the main menu is shown: "SIDE_MENU" (drawer) or "TAB_BAR". */
    public String menuStyle;

    public String getMenuStyle() { return menuStyle; }

    // Product page and list settings
    public boolean quantityHidden;
    /**
     * Primitive flags read false when unset.
     */
    public boolean productTabsEnabled;
    public models.ProductPageConfig productPageConfig;
    /** How stock is shown on the product page (e.g. "LOW_STOCK"). */
    public String inventoryConfig;
    /** "BLOCK" (a row of option buttons per option) or "DROPDOWN". */
    public String variantSelectorType;
    public Boolean finalSaleBadgeEnabled;
    public boolean recommendedProductsEnabled;
    public boolean quickSortEnabled;
    /** The product image ratio: "SQUARE" or "PORTRAIT". */
    public String imageRatio;

    public boolean isQuantityHidden() { return quantityHidden; }
    public boolean isProductTabsEnabled() { return productTabsEnabled; }
    /**
     * This may be null when the theme has no product page settings.
     */
    public models.ProductPageConfig getProductPageConfig() { return productPageConfig; }
    public String getInventoryConfig() { return inventoryConfig; }
    /**
     * Null falls back to "DROPDOWN", so this getter never returns null.
     */
    public String getVariantSelectorType() { return variantSelectorType != null ? variantSelectorType : "DROPDOWN"; }
    /**
     * This returns the boxed value, so a null (unset) value must be handled before unboxing.
     */
    public Boolean isFinalSaleBadgeEnabled() { return finalSaleBadgeEnabled; }
    public boolean isRecommendedProductsEnabled() { return recommendedProductsEnabled; }
    public boolean isQuickSortEnabled() { return quickSortEnabled; }
    /**
     * Unlike getVariantSelectorType(), no default is applied here, so null passes through.
     */
    public String getImageRatio() { return imageRatio; }

    /** The theme's cart settings (JSON), or null when the theme has none. */
    public String cartSettings;
    /** Whether adding to the basket shows the instant-cart prompt. */
    public Boolean instantCartEnabled;

    public String getCartSettings() { return cartSettings; }
    /**
     * Null counts as off, so this never throws when the value is unset.
     */
    public boolean isInstantCartEnabled() { return Boolean.TRUE.equals(instantCartEnabled); }

    /** The all-collections page layout: "TYPE1" to "TYPE4" (null: TYPE1). */
    public String allCollectionsType;
}
