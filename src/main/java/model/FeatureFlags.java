package model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's feature switches and integration settings, read from one in-memory table. The
 * configuration step fills it with put(key, value); a key that was never put reads as off / null.
 */
public final class FeatureFlags {
    /**
     * A static, unsynchronized HashMap: writes and reads must happen on one thread or be ordered
     * by the caller. Values last only for the process.
     */
    private static final Map<String, Object> VALUES = new HashMap<>();

    public static final class CartProtection {
        public String id;

        public String getId() { return id; }
    }

    private FeatureFlags() {}

    /**
     * A null value still counts as present for hasIntegration but reads as off for the flags and
     * as null for the texts.
     */
    public static void put(String key, Object value) { VALUES.put(key, value); }

    /**
     * Only Boolean.TRUE counts: a stored "true" string or 1 reads as off.
     */
    private static boolean flag(String key) { return Boolean.TRUE.equals(VALUES.get(key)); }

    /**
     * Any non-null value is turned into text; e.g. a stored 42 reads as "42".
     */
    private static String text(String key) { Object v = VALUES.get(key); return v == null ? null : String.valueOf(v); }

    /**
     * Builds dotted keys: pair("search", "siteId") gives "search.siteId".
     */
    private static String pair(String a, String b) { return a + "." + b; }

    // strings
    /** The chosen currency: the "currencyCode" preference the choosers save (AppUtils.saveCurrency, the store-currency choice). */
    public static String getCurrencyCode() {
        String v = text("currencyCode");
        // The table's value wins; only when none was put and the application exists does the saved
        // preference apply, otherwise the result is null.
        return v != null || com.belrito.BelritoApplication.instance == null ? v : com.belrito.BelritoApplication.instance.preferences.getString("currencyCode", null);
    }
    public static String getFacebookAppId() { return text("facebookAppId"); }
    /** The app language the user chose (the "languageCode" preference the choosers save), else "en". */
    public static String getLanguageCode() { return com.belrito.BelritoApplication.instance == null ? "en" : com.belrito.BelritoApplication.instance.preferences.getString("languageCode", "en"); }
    public static String getStoreCurrencyCode() { return text("storeCurrencyCode"); }
    /**
     * Writes only the table, so the value is gone when the process ends.
     */
    public static void setStoreCurrencyCode(String code) { VALUES.put("storeCurrencyCode", code); }
    public static String getSelectedCurrencyCode() { return text("selectedCurrencyCode"); }
    public static String getSiteId() { return text("search.siteId"); }
    /** The Weglot project's API key: the "apiKey" property of the initial data's "weglot" integration. */
    public static String getWeglotKey() { return text("weglot.apiKey"); }
    public static String getHideOutOfStock() { return text("hideOutOfStock"); }
    public static void saveValue(String value) { VALUES.put("savedValue", value); }
    /** Puts the basket option's product line (the cart protection's variant, one of it) into the basket. */
    public static void applyBasketOption(Object option) {
        VALUES.put("basketOption", option);
        if (option instanceof CartProtection) {
            // Adds the variant with quantity 1, replacing any quantity already held for that id;
            // the application instance must exist by now.
            java.util.LinkedHashMap<String, Integer> basket = com.belrito.BelritoApplication.instance.getBasketItems();
            basket.put(((CartProtection) option).getId(), 1);
            com.belrito.BelritoApplication.instance.updateBasket(basket);
        }
    }
    /** The cart protection offered in the basket: the active "cartProtection" integration's product variant ("variantId"), or null. */
    public static CartProtection getCartProtection() {
        // A CartProtection put under "cartProtection" takes precedence over the integration
        // settings.
        if (VALUES.get("cartProtection") instanceof CartProtection)
            return (CartProtection) VALUES.get("cartProtection");
        // Both an active integration and a variant id are needed.
        if (!flag("integration.cartProtection") || text("cartProtection.variantId") == null)
            return null;
        // A new object on each call, so compare protections by id, not by identity.
        CartProtection protection = new CartProtection();
        protection.id = text("cartProtection.variantId");
        return protection;
    }

    @SuppressWarnings("unchecked")
    public static List<LanguageOption> getLanguageOptions() {
        Object v = VALUES.get("languageOptions");
        // A non-List value throws ClassCastException here; wrong element types fail only where the
        // elements are read. When unset, the new empty list is not stored.
        return v == null ? new ArrayList<>() : (List<LanguageOption>) v;
    }

    /** The app's languages (Language entries): the codes the start-up keeps as BelritoApplication.availableLanguages (the translation project's source language first, then its targets). */
    @SuppressWarnings("unchecked")
    public static List<Object> getLanguages() {
        Object v = VALUES.get("languages");
        // Only when nothing is put under "languages" are the application's codes turned into
        // Language entries, in their order; a new list is built on each call.
        if (v == null && com.belrito.BelritoApplication.instance != null && com.belrito.BelritoApplication.instance.availableLanguages != null) {
            List<Object> languages = new ArrayList<>();
            for (String code : com.belrito.BelritoApplication.instance.availableLanguages) {
                Language language = new Language();
                language.code = code;
                languages.add(language);
            }
            return languages;
        }
        return v == null ? new ArrayList<>() : (List<Object>) v;
    }

    // integration settings by (integration, key)
    public static String getConfigJson(String integration, String key) { return text(pair(integration, key)); }
    /**
     * All of these read the same key "<integration>.<key>"; e.g. ("search", "siteId") reads
     * "search.siteId", as getSiteId does.
     */
    public static String getSettingsJson(String integration, String key) { return text(pair(integration, key)); }
    public static String getConfigValue(String integration, String key) { return text(pair(integration, key)); }
    public static String getIntegrationValue(String integration, String key) { return text(pair(integration, key)); }
    public static String getIntegrationConfig(String integration, String key) { return text(pair(integration, key)); }
    public static String getIntegrationSetting(String integration, String key) { return text(pair(integration, key)); }
    /**
     * Presence only: an integration put as false still counts here, while isIntegrationActive
     * needs TRUE.
     */
    public static boolean hasIntegration(String integration) { return VALUES.containsKey("integration." + integration); }
    public static boolean isIntegrationActive(String integration) { return flag("integration." + integration); }
    /**
     * A null provider never matches, even when no provider is stored.
     */
    public static boolean isSizeChartProvider(String provider) { return provider != null && provider.equals(text("sizechart.provider")); }

    /** A size-chart condition matches when it has no type, or when one of its values occurs in the product's text. */
    public static boolean matchesProduct(Object product, Object variant, String conditionType, List<?> conditionValues) {
        // No type or no values means no condition, so the product matches.
        if (conditionType == null || conditionValues == null || conditionValues.isEmpty()) return true;
        // Matching is a plain substring test on String.valueOf texts; e.g. value "XL" matches a
        // text holding "XXL", and a null product reads as "null".
        String haystack = String.valueOf(product) + " " + String.valueOf(variant);
        for (Object value : conditionValues) {
            if (value != null && haystack.contains(String.valueOf(value))) return true;
        }
        return false;
    }

    // switches; the analytics ones (adjust, appsflyer, branch, facebook, firebase, ...) are the initial data's analyticsConfig entries, put under their names
    public static boolean isAdjustActive() { return flag("adjust"); }
    /**
     * Each Active/Enabled pair reads the same key, so the two always agree.
     */
    public static boolean isAdjustEnabled() { return flag("adjust"); }
    public static boolean isAdvancedSearchEnabled() { return flag("advancedSearch"); }
    public static boolean isAnalyticsProviderEnabled() { return flag("analyticsProvider"); }
    public static boolean isAppAnalyticsEnabled() { return flag("appAnalytics"); }
    public static boolean isAppsFlyerActive() { return flag("appsflyer"); }
    public static boolean isAppsFlyerEnabled() { return flag("appsflyer"); }
    public static boolean isBarcodeHidden() { return flag("barcodeHidden"); }
    public static boolean isBranchActive() { return flag("branch"); }
    public static boolean isBranchEnabled() { return flag("branch"); }
    public static boolean isCustomTranslationEnabled() { return flag("customTranslation"); }
    public static boolean isCustomerAnalyticsEnabled() { return flag("customerAnalytics"); }
    public static boolean isCustomerTrackingEnabled() { return flag("customerTracking"); }
    /**
     * Inverted: the default layout holds unless customLayout is TRUE, so an unset key means
     * default.
     */
    public static boolean isDefaultLayout() { return !flag("customLayout"); }
    public static boolean isEventTrackerEnabled() { return flag("eventTracker"); }
    public static boolean isFacebookEnabled() { return flag("facebook"); }
    public static boolean isFirebaseActive() { return flag("firebase"); }
    public static boolean isFirebaseEnabled() { return flag("firebase"); }
    /** The live search kinds (and the JSON search's siteId) are properties of the app's "search" integration, like its endpoint. */
    public static boolean isGraphqlSearchEnabled() { return flag("search.graphqlSearch"); }
    /**
     * The search kinds are independent keys; several can be on at once.
     */
    public static boolean isJsonSearchEnabled() { return flag("search.jsonSearch"); }
    /** Klaviyo is on when the app's "klaviyo" integration is stored as active. */
    public static boolean isKlaviyoActive() { return flag("integration.klaviyo"); }
    public static boolean isKlaviyoEnabled() { return flag("integration.klaviyo"); }
    public static boolean isLangShopEnabled() { return flag("integration.langshop"); }
    public static boolean isLanguageSelectionActive() { return flag("languageSelection"); }
    public static boolean isLegacyFilterEnabled() { return flag("legacyFilter"); }
    public static boolean isLegacySearchEnabled() { return flag("search.legacySearch"); }
    public static boolean isLocaleLanguageActive() { return flag("localeLanguage"); }
    public static boolean isLoggedIn() { return flag("loggedIn"); }
    public static boolean isLoyaltyEnabled() { return flag("loyalty"); }
    public static boolean isMultiCurrencyActive() { return flag("multiCurrency"); }
    /** A multi-store app (as /authenticate reports it). */
    public static boolean isMultiStore() { return com.belrito.BelritoApplication.instance != null && com.belrito.BelritoApplication.instance.multiStore; }
    public static boolean isOrderTranslationEnabled() { return flag("orderTranslation"); }
    public static boolean isPredictiveSearchEnabled() { return flag("search.predictiveSearch"); }
    public static boolean isPriceFilterEnabled() { return flag("priceFilter"); }
    public static boolean isRegionalLanguageEnabled() { return flag("regionalLanguage"); }
    /** Product reviews are on in the stored app settings (their reviewsEnabled). */
    public static boolean isReviewsActive() { return analytics.BasketUtils.getReviewSettings(io.realm.Realm.getDefaultInstance()) != null; }
    public static boolean isSearchEventEnabled() { return flag("searchEvent"); }
    public static boolean isSearchFilterEnabled() { return flag("searchFilter"); }
    public static boolean isSimpleSearchEnabled() { return flag("search.simpleSearch"); }
    public static boolean isStoreMultiCurrencyEnabled() { return flag("storeMultiCurrency"); }
    public static boolean isTrackingActive() { return flag("tracking"); }
    /** Texts are translated when a translation integration (Weglot or LangShop) is active. */
    public static boolean isTranslationEnabled() { return isWeglotEnabled() || isLangShopEnabled(); }
    public static boolean isTranslationSkipped() { return flag("translationSkipped"); }
    public static boolean isWeglotEnabled() { return flag("integration.weglot"); }
    /** Customizing (Zakeke) is on when the app's "zakeke" integration is stored as active. */
    public static boolean isZakekeActive() { return flag("integration.zakeke"); }
    public static boolean shouldResetQuery() { return flag("resetQuery"); }
    public static boolean usesJsonFilters() { return flag("jsonFilters"); }
    public static boolean usesRawCategoryId() { return flag("rawCategoryId"); }
    public static boolean usesRemoteFacets() { return flag("remoteFacets"); }
    public static boolean usesStoredFacets() { return flag("storedFacets"); }
}
