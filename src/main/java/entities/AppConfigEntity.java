package entities;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class AppConfigEntity extends RealmObject {
    /**
     * Primary key: Realm holds at most one stored config per appId.
     */
    @PrimaryKey
    public String appId;
    public String appName;
    public MultiAppBundle multiAppBundle;
    public ForceUpdateEntity forceUpdate;
    public RealmList<models.ProductLinkHolder> discountCodes;
    public RealmList<AppMessage> messages;
    public String defaultCurrency;
    /**
     * The Boolean flags here are boxed, so null means the config never set them. The is* getters
     * below read null as false.
     */
    public Boolean guestCheckoutEnabled;
    public Boolean reviewsEnabled;
    public Boolean smsLoginEnabled;
    public String supportEmail;
    public String cartNote;
    public String logoUrl;
    public Boolean chatEnabled;
    public String privacyUrl;
    public String termsUrl;
    /**
     * May be null when unset, and nothing here supplies a default.
     */
    public Integer productPageSize;
    public Boolean wishlistEnabled;
    public Long lastUpdateTime;
    public Boolean notificationsEnabled;
    public String splashUrl;
    public Boolean subscriptionEnabled;
    public Boolean active;
    public Boolean trialAccount;
    public Boolean rtlEnabled;
    public Boolean addressValidationEnabled;
    public Boolean debugEnabled;
    public Boolean passwordlessLogin;
    public Integer gridColumnCount;
    public Boolean inventoryTrackingEnabled;
    public RealmList<PaymentOption> paymentOptions;
    public Integer cartLimit;
    public String checkoutType;
    public String sortOptions;
    public Boolean reorderEnabled;
    public MarketingPermissionEntity marketingPermission;
    public RealmList<OfflineNotification> offlineNotifications;
    public Boolean giftCardEnabled;
    public Boolean storeLocatorEnabled;
    public Boolean socialLoginEnabled;
    public Boolean abandonedCartEnabled;
    public InstalmentConfig instalmentConfig;
    public Boolean currencySelectorEnabled;
    public String promotionText;
    public CartWidget cartWidget;
    public String checkoutConfig;
    public String fontFamily;
    public RealmList<String> billingCountries;
    public String analyticsConfig;
    public RealmList<String> preferredLanguages;

    /**
     * Returns the list itself, not a copy; it may be null.
     */
    public RealmList<models.ProductLinkHolder> getDiscountCodes() { return discountCodes; }
    public RealmList<String> getPreferredLanguages() { return preferredLanguages; }
    public void setNotificationsEnabled(Boolean notificationsEnabled) { this.notificationsEnabled = notificationsEnabled; }
    public void setSplashUrl(String splashUrl) { this.splashUrl = splashUrl; }
    public void setSubscriptionEnabled(Boolean subscriptionEnabled) { this.subscriptionEnabled = subscriptionEnabled; }
    public void setActive(Boolean active) { this.active = active; }
    public void setTrialAccount(Boolean trialAccount) { this.trialAccount = trialAccount; }
    public void setRtlEnabled(Boolean rtlEnabled) { this.rtlEnabled = rtlEnabled; }
    public void setAddressValidationEnabled(Boolean addressValidationEnabled) { this.addressValidationEnabled = addressValidationEnabled; }
    public void setDebugEnabled(Boolean debugEnabled) { this.debugEnabled = debugEnabled; }
    public void setPasswordlessLogin(Boolean passwordlessLogin) { this.passwordlessLogin = passwordlessLogin; }
    public void setGridColumnCount(Integer gridColumnCount) { this.gridColumnCount = gridColumnCount; }
    public void setInventoryTrackingEnabled(Boolean inventoryTrackingEnabled) { this.inventoryTrackingEnabled = inventoryTrackingEnabled; }
    public void setPaymentOptions(RealmList<PaymentOption> paymentOptions) { this.paymentOptions = paymentOptions; }
    public void setCartLimit(Integer cartLimit) { this.cartLimit = cartLimit; }
    public void setCheckoutType(String checkoutType) { this.checkoutType = checkoutType; }
    public void setSortOptions(String sortOptions) { this.sortOptions = sortOptions; }
    public void setReorderEnabled(Boolean reorderEnabled) { this.reorderEnabled = reorderEnabled; }
    public void setMarketingPermission(MarketingPermissionEntity marketingPermission) { this.marketingPermission = marketingPermission; }
    public void setOfflineNotifications(RealmList<OfflineNotification> offlineNotifications) { this.offlineNotifications = offlineNotifications; }
    public void setGiftCardEnabled(Boolean giftCardEnabled) { this.giftCardEnabled = giftCardEnabled; }
    public void setStoreLocatorEnabled(Boolean storeLocatorEnabled) { this.storeLocatorEnabled = storeLocatorEnabled; }
    public void setSocialLoginEnabled(Boolean socialLoginEnabled) { this.socialLoginEnabled = socialLoginEnabled; }
    public void setAbandonedCartEnabled(Boolean abandonedCartEnabled) { this.abandonedCartEnabled = abandonedCartEnabled; }
    public void setInstalmentConfig(InstalmentConfig instalmentConfig) { this.instalmentConfig = instalmentConfig; }
    public void setCurrencySelectorEnabled(Boolean currencySelectorEnabled) { this.currencySelectorEnabled = currencySelectorEnabled; }
    public void setPromotionText(String promotionText) { this.promotionText = promotionText; }
    public void setCartWidget(CartWidget cartWidget) { this.cartWidget = cartWidget; }
    public void setCheckoutConfig(String checkoutConfig) { this.checkoutConfig = checkoutConfig; }
    public void setFontFamily(String fontFamily) { this.fontFamily = fontFamily; }
    public void setBillingCountries(RealmList<String> billingCountries) { this.billingCountries = billingCountries; }
    public void setAnalyticsConfig(String analyticsConfig) { this.analyticsConfig = analyticsConfig; }

    /** The app language the stored config was loaded for. */
    public String languageCode;

    public String getLanguageCode() { return languageCode; }

    /**
     * Null counts as off, as with every boxed flag read through an is* getter.
     */
    public boolean isChatEnabled() { return Boolean.TRUE.equals(chatEnabled); }

    /** The company logo shown in the drawer. */
    public String getCompanyImageUrl() { return logoUrl; }

    /** The store name shown when an item has no other subtitle. */
    public String getDefaultStoreName() { return appName; }

    /** The basket's widget settings, from the cart widget config: one visible widget per section. */
    public model.PostDelayedAction getHomeConfig() {
        // A config without a cart widget gives no home config at all, not an empty one.
        if (cartWidget == null)
            return null;
        model.PostDelayedAction home = new model.PostDelayedAction();
        // A missing config block counts as disabled.
        home.homeEnabled = cartWidget.config != null && cartWidget.config.enabled;
        if (cartWidget.sections != null) {
            // Adds one widget per section, in list order, each marked visible; a null section list
            // gives no widgets.
            for (CartWidgetSection section : cartWidget.sections)
                home.widgets.add(new model.Widget(section.type, section.title, true));
        }
        return home;
    }

    public Boolean feedbackEnabled;
    public Boolean recentlyViewedEnabled;

    public boolean isFeedbackEnabled() { return Boolean.TRUE.equals(feedbackEnabled); }
    public boolean isRecentlyViewedEnabled() { return Boolean.TRUE.equals(recentlyViewedEnabled); }

    /** The translation service (Weglot or LangShop, an integration of the initial data): its API key, the language to translate into (the app's) and whether it is on. */
    public String getApiKey() { return model.FeatureFlags.isLangShopEnabled() ? model.FeatureFlags.getConfigValue("langshop", "apiKey") : model.FeatureFlags.getWeglotKey(); }
    /**
     * Read from AppUtils at call time, not from the stored languageCode.
     */
    public String getLanguage() { return analytics.AppUtils.getLanguage(); }
    public boolean isWeglotEnabled() { return model.FeatureFlags.isTranslationEnabled(); }

    /** Whether search leaves out products that are not available for sale. */
    public Boolean hideUnavailable;

    /**
     * Stays boxed, so callers get null when the setting was never stored.
     */
    public Boolean getHideUnavailable() { return hideUnavailable; }

    /** Whether the search bar offers the barcode scanner. */
    public Boolean barcodeEnabled;

    public boolean getBarcodeEnabled() { return Boolean.TRUE.equals(barcodeEnabled); }

    /** Whether shared product links use the product's web URL rather than its share URL. */
    public boolean useWebUrl;

    /**
     * A primitive, so an unset value is false and links use the share URL.
     */
    public boolean useWebUrl() { return useWebUrl; }

    /** Whether the app can be used only after logging in (nothing in the initial data sets it, so it stays off). */
    public Boolean loginRequired;
    public boolean isLoginRequired() { return Boolean.TRUE.equals(loginRequired); }
    /** Whether the search screen shows its filter bar. */
    public Boolean filterVisible;
    public boolean isFilterVisible() { return Boolean.TRUE.equals(filterVisible); }
    /** Whether store links in the app's web pages (products, collections, cart, account, blogs) open the app's own screens: the app's "nativeRouting" integration is active. */
    public boolean isNativeRoutingEnabled() {
        // Same check as isLinkRoutingEnabled, so the two always agree.
        return model.FeatureFlags.isIntegrationActive("nativeRouting");
    }

    /** The store this build is for (the app's id at the app builder). */
    public String getStoreId() {
        // Returns an empty string rather than null when no appId is stored.
        return appId != null ? appId : "";
    }

    /** Whether a customer is signed in (the showcase web page routes store links natively for one). */
    public Boolean getIsLoggedIn() {
        // Reads the application's live sign-in state, which is not part of the stored config.
        return com.belrito.BelritoApplication.instance.loggedIn;
    }

    /** The web checkout: whether its completion is posted as an event, and the element (".class" or "#id") it scrolls to. */
    public Boolean checkoutEventEnabled;
    public String checkoutScrollSelector;

    public boolean isCheckoutEventEnabled() {
        return Boolean.TRUE.equals(checkoutEventEnabled);
    }

    public String getCheckoutScrollSelector() {
        // May be null; the stored value is returned as it is.
        return checkoutScrollSelector;
    }

    /** Whether store links in the web checkout open the app's own screens (the "nativeRouting" integration). */
    public boolean isLinkRoutingEnabled() {
        return model.FeatureFlags.isIntegrationActive("nativeRouting");
    }

    /** Whether customers can delete their account from the app (else the profile's delete row opens a pre-filled request message). */
    public Boolean accountDeletionEnabled;
    /**
     * Null counts as false, so by default the delete row opens the request message.
     */
    public boolean isAccountDeletionEnabled() { return Boolean.TRUE.equals(accountDeletionEnabled); }
}
