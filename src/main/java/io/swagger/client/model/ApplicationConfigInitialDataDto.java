package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** App settings of the initial data. */
public class ApplicationConfigInitialDataDto {
    /**
     * Gson fills each field from the JSON key in its SerializedName. A key the response leaves out
     * keeps the field null.
     */
    @SerializedName("analyticsConfig")
    private String analyticsConfig = null;

    /**
     * lastUpdateTime is read as a JSON number into Long. It stays null when the key is missing.
     */
    @SerializedName("lastUpdateTime")
    private Long lastUpdateTime = null;

    @SerializedName("defaultCurrency")
    private String defaultCurrency = null;

    @SerializedName("appName")
    private String appName = null;

    @SerializedName("appId")
    private String appId = null;

    /**
     * Lists stay null, not empty, when the key is missing, so callers must check for null before
     * iterating.
     */
    @SerializedName("discountCodes")
    private List<DiscountCode> discountCodes = null;

    /**
     * The flags are boxed Booleans: a missing key gives null, and unboxing it into a boolean
     * throws.
     */
    @SerializedName("currencySelectorEnabled")
    private Boolean currencySelectorEnabled = null;

    @SerializedName("active")
    private Boolean active = null;

    @SerializedName("cartNote")
    private String cartNote = null;

    @SerializedName("cartWidget")
    private CartWidgetDto cartWidget = null;

    @SerializedName("chatEnabled")
    private Boolean chatEnabled = null;

    @SerializedName("multiAppBundle")
    private MultiAppBundleDto multiAppBundle = null;

    @SerializedName("notificationsEnabled")
    private Boolean notificationsEnabled = null;

    @SerializedName("inventoryTrackingEnabled")
    private Boolean inventoryTrackingEnabled = null;

    @SerializedName("fontFamily")
    private String fontFamily = null;

    @SerializedName("reviewsEnabled")
    private Boolean reviewsEnabled = null;

    @SerializedName("debugEnabled")
    private Boolean debugEnabled = null;

    @SerializedName("guestCheckoutEnabled")
    private Boolean guestCheckoutEnabled = null;

    @SerializedName("forceUpdate")
    private ForceUpdate forceUpdate = null;

    @SerializedName("wishlistEnabled")
    private Boolean wishlistEnabled = null;

    @SerializedName("giftCardEnabled")
    private Boolean giftCardEnabled = null;

    /**
     * The boxed Integers are null when absent. Callers need a fallback before using them as
     * counts.
     */
    @SerializedName("cartLimit")
    private Integer cartLimit = null;

    @SerializedName("instalmentConfig")
    private InstalmentConfigDto instalmentConfig = null;

    @SerializedName("logoUrl")
    private String logoUrl = null;

    @SerializedName("checkoutType")
    private String checkoutType = null;

    @SerializedName("storeLocatorEnabled")
    private Boolean storeLocatorEnabled = null;

    @SerializedName("supportEmail")
    private String supportEmail = null;

    @SerializedName("marketingPermission")
    private MarketingPermission marketingPermission = null;

    @SerializedName("messages")
    private List<ApplicationMessage> messages = null;

    @SerializedName("smsLoginEnabled")
    private Boolean smsLoginEnabled = null;

    @SerializedName("offlineNotifications")
    private List<NotificationOfflineDTO> offlineNotifications = null;

    @SerializedName("rtlEnabled")
    private Boolean rtlEnabled = null;

    @SerializedName("productPageSize")
    private Integer productPageSize = null;

    @SerializedName("paymentOptions")
    private List<PaymentOptionDTO> paymentOptions = null;

    @SerializedName("privacyUrl")
    private String privacyUrl = null;

    @SerializedName("promotionText")
    private String promotionText = null;

    @SerializedName("abandonedCartEnabled")
    private Boolean abandonedCartEnabled = null;

    @SerializedName("checkoutConfig")
    private CheckoutConfigDto checkoutConfig = null;

    @SerializedName("billingCountries")
    private List<String> billingCountries = null;

    @SerializedName("splashUrl")
    private String splashUrl = null;

    @SerializedName("subscriptionEnabled")
    private Boolean subscriptionEnabled = null;

    @SerializedName("passwordlessLogin")
    private Boolean passwordlessLogin = null;

    @SerializedName("sortOptions")
    private String sortOptions = null;

    @SerializedName("gridColumnCount")
    private Integer gridColumnCount = null;

    @SerializedName("socialLoginEnabled")
    private Boolean socialLoginEnabled = null;

    @SerializedName("termsUrl")
    private String termsUrl = null;

    @SerializedName("addressValidationEnabled")
    private Boolean addressValidationEnabled = null;

    @SerializedName("trialAccount")
    private Boolean trialAccount = null;

    @SerializedName("reorderEnabled")
    private Boolean reorderEnabled = null;

    /**
     * recentlyViewedEnabled is the only field without a one-letter getter; it is read through
     * getRecentlyViewedEnabled.
     */
    @SerializedName("recentlyViewedEnabled")
    private Boolean recentlyViewedEnabled = null;

    public Boolean getRecentlyViewedEnabled() {
        return recentlyViewedEnabled;
    }

    /**
     * The one-letter getters follow field order: a through z return analyticsConfig through
     * storeLocatorEnabled. A through W return supportEmail through reorderEnabled. Reordering
     * fields does not change them, but adding a getter must not reuse a letter.
     */
    public String a() {
        return analyticsConfig;
    }

    public Long b() {
        return lastUpdateTime;
    }

    public String c() {
        return defaultCurrency;
    }

    public String d() {
        return appName;
    }

    public String e() {
        return appId;
    }

    public List<DiscountCode> f() {
        return discountCodes;
    }

    public Boolean g() {
        return currencySelectorEnabled;
    }

    public Boolean h() {
        return active;
    }

    public String i() {
        return cartNote;
    }

    public CartWidgetDto j() {
        return cartWidget;
    }

    public Boolean k() {
        return chatEnabled;
    }

    public MultiAppBundleDto l() {
        return multiAppBundle;
    }

    public Boolean m() {
        return notificationsEnabled;
    }

    public Boolean n() {
        return inventoryTrackingEnabled;
    }

    public String o() {
        return fontFamily;
    }

    public Boolean p() {
        return reviewsEnabled;
    }

    public Boolean q() {
        return debugEnabled;
    }

    public Boolean r() {
        return guestCheckoutEnabled;
    }

    /**
     * forceUpdate is a nested object and is null when the response has no such key.
     */
    public ForceUpdate s() {
        return forceUpdate;
    }

    public Boolean t() {
        return wishlistEnabled;
    }

    public Boolean u() {
        return giftCardEnabled;
    }

    public Integer v() {
        return cartLimit;
    }

    public InstalmentConfigDto w() {
        return instalmentConfig;
    }

    public String x() {
        return logoUrl;
    }

    public String y() {
        return checkoutType;
    }

    public Boolean z() {
        return storeLocatorEnabled;
    }

    public String A() {
        return supportEmail;
    }

    public MarketingPermission B() {
        return marketingPermission;
    }

    public List<ApplicationMessage> C() {
        return messages;
    }

    public Boolean D() {
        return smsLoginEnabled;
    }

    public List<NotificationOfflineDTO> E() {
        return offlineNotifications;
    }

    public Boolean F() {
        return rtlEnabled;
    }

    /**
     * productPageSize and gridColumnCount are the raw values from the response, with no range
     * check here.
     */
    public Integer G() {
        return productPageSize;
    }

    public List<PaymentOptionDTO> H() {
        return paymentOptions;
    }

    public String I() {
        return privacyUrl;
    }

    public String J() {
        return promotionText;
    }

    public Boolean K() {
        return abandonedCartEnabled;
    }

    public CheckoutConfigDto L() {
        return checkoutConfig;
    }

    public List<String> M() {
        return billingCountries;
    }

    public String N() {
        return splashUrl;
    }

    public Boolean O() {
        return subscriptionEnabled;
    }

    public Boolean P() {
        return passwordlessLogin;
    }

    public String Q() {
        return sortOptions;
    }

    public Integer R() {
        return gridColumnCount;
    }

    public Boolean S() {
        return socialLoginEnabled;
    }

    public String T() {
        return termsUrl;
    }

    public Boolean U() {
        return addressValidationEnabled;
    }

    public Boolean V() {
        return trialAccount;
    }

    public Boolean W() {
        return reorderEnabled;
    }
}
