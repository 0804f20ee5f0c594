package entities;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ShopEntity extends RealmObject {
    @PrimaryKey
    public String id;
    public String name;
    /** The shop's web store address (ShopConfigDTO shopifyWebUrl). */
    public String websiteUrl;

    public String getWebsiteUrl() { return websiteUrl; }

    /** The storefront domain, e.g. "example.myshopify.com". */
    public String shopDomain;

    /** The storefront domain; the web store's host when it is not stored. */
    public String getShopDomain() {
        if (shopDomain != null || websiteUrl == null) return shopDomain;
        // A URL without a scheme, such as "shop.example.com", parses with no host, so this returns
        // null.
        return android.net.Uri.parse(websiteUrl).getHost();
    }

    /** The app builder's account id of the shop. */
    public String accountId;

    public String getAccountId() { return accountId; }

    /** The storefront access token of the shop. */
    public String storefrontToken;

    public String getStorefrontToken() { return storefrontToken; }

    /** Whether product lists mark sold-out products. */
    public Boolean showOutOfStock;

    /**
     * Boxed, so callers get null when the setting was never stored.
     */
    public Boolean getShowOutOfStock() { return showOutOfStock; }

    /** The storefront domain (getShopDomain). */
    public String getDomain() { return getShopDomain(); }

    /** The shop's currency (ISO code, e.g. "USD"). */
    public String currencyCode;
    /**
     * Same value as getStorefrontToken.
     */
    public String getStorefrontAccessToken() { return getStorefrontToken(); }
}
