package com.belrito;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

import api.GraphClient;
import io.swagger.client.ApiClient;

/**
 * The application: holds the session state the screens and tasks share (tokens, clients, ids)
 * and is reached everywhere through {@link #instance}.
 */
public class BelritoApplication extends Application {
    public static BelritoApplication instance;

    public SharedPreferences preferences;
    public ApiClient apiClient;
    public String basePath;
    public String apiToken;
    public String accessToken;
    public String notificationId;
    public boolean multiStore;
    public boolean authSucceeded;
    public ArrayList<String> productIds = new ArrayList<>();
    public ArrayList<String> pendingProductIds;
    public ArrayList<String> availableLanguages;
    public String loyaltyToken;
    public String loyaltySecret;

    public static BelritoApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getInstance and instance return null only before this runs.
        instance = this;
        preferences = getSharedPreferences("belrito", Context.MODE_PRIVATE);
        // Both fields hold the same preferences object, so a write through either is seen through
        // the other.
        sharedPreferences = preferences;
        // The system property belrito.basePath wins over the build's backend root. The API client
        // below uses whichever is chosen.
        basePath = System.getProperty("belrito.basePath", BuildConfig.BASE_PATH);
        apiClient = new ApiClient();
        apiClient.setBasePath(basePath);
    }

    public String getAccessToken() {
        return accessToken;
    }

    /** Review sort options loaded at start-up (or read back from "reviewSortJson"). */
    public ArrayList<models.ReviewSortOption> reviewSortOptions;
    /** The backend's categories, matched against storefront collections when these are stored. */
    public java.util.List<io.swagger.client.model.CategoryDto> categories = new ArrayList<>();
    /** The shop's markets (localization.availableCountries) and the current one. */
    public ArrayList<model.Country> availableCountries;
    public model.Country currentCountry;
    /** The storefront checkout of the current basket, or null before one exists. */
    public api.ApiModels.Checkout checkout;
    /** Discount value by code, from the showcase discount items. */
    public java.util.HashMap<String, String> discountMap;
    /** Countdown timers of active category countdown showcases. */
    public ArrayList<model.CountdownSettings> countdownSettingsList;

    /** The currency of the current country, or null while the localization is not loaded. */
    public model.Currency getCurrency() {
        // Null while no country is set, so callers must allow for a missing currency.
        return currentCountry != null ? currentCountry.currency : null;
    }

    /** Whether a customer is logged in. */
    public boolean loggedIn;
    /** Whether the app is used without a customer account (guest checkout). */
    public boolean guestMode;
    /** The storefront cart of the basket, or null before one exists. */
    public api.ApiModels.Cart cart;
    /** The basket: quantity by variant id, in the order the variants were added. */
    public java.util.LinkedHashMap<String, Integer> basketItems = new java.util.LinkedHashMap<>();
    /** Products the customer opened, oldest first. */
    public ArrayList<model.Product> recentlyViewed = new ArrayList<>();
    /** Set when the drawer menu must be read again (e.g. after a language change). */
    public boolean menuNeedsRefresh;
    /** Objects kept while the main screen lives; cleared when it is destroyed. */
    public java.util.HashMap<String, Object> cachedItems = new java.util.HashMap<>();
    /** Whether the drawer shows the currency selector. */
    public boolean currencySelectorEnabled;
    /** Available quantity by variant id, as far as it is known. */
    public java.util.HashMap<String, Integer> stockMap = new java.util.HashMap<>();

    public void setCurrency(model.Currency currency) {
        // Without a current country the currency is dropped, not stored for later.
        if (currentCountry != null)
            currentCountry.currency = currency;
    }

    public ArrayList<model.Product> getRecentlyViewed() {
        return recentlyViewed;
    }

    public ArrayList<model.Product> getRecentlyViewedProducts() {
        return recentlyViewed;
    }

    public java.util.HashMap<String, Integer> getStockMap() {
        return stockMap;
    }

    /** Adds the quantity of the variant to the basket. */
    public void addToCart(String variantId, int quantity) {
        // A null variant id adds nothing. The quantity is not checked, so a negative one lowers
        // the count.
        if (variantId == null)
            return;
        Integer current = basketItems.get(variantId);
        // A variant not yet in the basket counts as 0: adding 2 and then 3 leaves 5.
        basketItems.put(variantId, (current != null ? current : 0) + quantity);
    }

    /** The stored product data was refreshed: screens showing products or the basket re-read them. */
    public void refreshData() {
        org.greenrobot.eventbus.EventBus.getDefault().post(new events.BasketUpdatedEvent());
    }

    /** The multi-store settings from the initial data. */
    public io.swagger.client.model.StoreConfigDto storeConfig;

    private GraphClient graphClient;

    /**
     * The storefront client of the stored shop (its storefront domain and token); a new one is made
     * when either changes. Null while no shop is stored.
     */
    public synchronized GraphClient getGraphClient() {
        // The shop's domain and token are copied out before the realm is closed in finally, so no
        // realm object escapes.
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        String domain;
        String token;
        try {
            entities.ShopEntity shop = analytics.BasketUtils.getShopSettings(realm);
            domain = shop != null ? shop.getShopDomain() : null;
            token = shop != null ? shop.getStorefrontToken() : null;
        } finally {
            realm.close();
        }
        // With no stored shop this returns null and leaves any earlier client cached.
        if (domain == null)
            return null;
        // A client is reused only while domain and token both match. Objects.equals lets a null
        // token match a null token.
        if (graphClient == null || !domain.equals(graphClient.shopDomain) || !java.util.Objects.equals(token, graphClient.accessToken))
            graphClient = new GraphClient(domain, token);
        return graphClient;
    }

    /** Replaces the basket's storefront checkout; checkout and cart hold the same object. */
    public void setCheckout(api.ApiModels.Cart checkout) {
        this.cart = checkout;
        // checkout is set only when the object is a Checkout; any other cart leaves checkout null
        // while cart still holds it.
        this.checkout = checkout instanceof api.ApiModels.Checkout ? (api.ApiModels.Checkout) checkout : null;
    }

    /** A discount code to apply to the basket's checkout (from a discount showcase), and whether it waits for the basket screen. */
    public String pendingDiscountCode;
    public boolean discountPending;

    public void applyDiscountCode(String code, boolean pending) {
        this.pendingDiscountCode = code;
        this.discountPending = pending;
    }

    /** The basket: quantity by variant id. */
    public java.util.LinkedHashMap<String, Integer> getBasketItems() {
        return basketItems;
    }

    public java.util.LinkedHashMap<String, Integer> getCartQuantities() {
        return basketItems;
    }

    /** The id and group id of the push notification the app was opened from, or null. */
    public String pushId;
    public String pushGroupId;

    /** The checkout tab of the shipping step: 0 shipping, 1 local pickup. */
    public int selectedShippingTab;
    /** Whether the search filters' collections are loaded. */
    public boolean filtersLoaded;
    /** Query parameters (e.g. a discount) still to apply to the checkout once it exists. */
    public java.util.LinkedHashSet<String> queryParameterNames;
    /** The parameter the basket screen applies next. */
    public String pendingQueryParameter;
    /** The id of the checkout the basket restores. */
    public String checkoutId;

    /** Stores the basket's quantities (variant id to count) as the app's basket and remembers them. */
    public void updateBasket(java.util.LinkedHashMap<String, Integer> quantities) {
        // Passing basketItems itself skips the copy, because clearing first would also empty the
        // source.
        if (quantities != basketItems) {
            basketItems.clear();
            basketItems.putAll(quantities);
        }
        // Saved as JSON under "basketItems"; apply writes in the background.
        preferences.edit().putString("basketItems", new com.google.gson.Gson().toJson(basketItems)).apply();
    }

    /** Adds the items (variant id to count) to the basket; with save, the basket is remembered. */
    public void addToBasket(java.util.Map<String, Integer> items, boolean save) {
        if (items != null) {
            for (java.util.Map.Entry<String, Integer> e : items.entrySet())
                basketItems.merge(e.getKey(), e.getValue(), Integer::sum);
        }
        if (save)
            updateBasket(basketItems);
    }

    /** Whether the checkout needs no query parameter applied before it is shown. */
    public boolean isCheckoutReady() {
        // A null set and an empty set both mean nothing is left to apply.
        return queryParameterNames == null || queryParameterNames.isEmpty();
    }

    public boolean hasCheckout() {
        return checkout != null;
    }

    public java.util.Set<String> getQueryParameterNames() {
        return queryParameterNames;
    }

    /** The ids of the checkouts created for this basket ("checkoutIds" preference), or null. */
    public java.util.Set<String> getCheckoutIds() {
        return preferences.getStringSet("checkoutIds", null);
    }

    /** The languages the app offers (from the initial data's application config). */
    public io.realm.RealmList preferredLanguages;
    /** The font of the stored theme, once loaded; null means it is loaded again from fontFamily. */
    public android.graphics.Typeface typeface;
    /** The font family of the stored theme. */
    public String fontFamily;
    /** The position of each favorite product (by global id) in the favorites list. */
    public java.util.LinkedHashMap<String, Integer> favoriteOrder;

    /** The storefront API version as a number, reported with analytics ("2024-04" gives "202404"). */
    public String getGraphNumber() {
        return GraphClient.DEFAULT_API_VERSION.replace("-", "");
    }

    public void setCustomerLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    /** The stored shop settings; null before the initial data is stored. */
    public entities.ShopEntity getShop() {
        return analytics.BasketUtils.getShopSettings(io.realm.Realm.getDefaultInstance());
    }

    /** The theme colours changed: they are read from the stored theme each time, so nothing is cached to drop. */
    public void resetColors() {
    }

    public void setTypeface(android.graphics.Typeface typeface) {
        this.typeface = typeface;
    }

    public void setFontFamily(String fontFamily) {
        this.fontFamily = fontFamily;
    }

    /** Forgets the product ids collected for loading (nothing is left to load). */
    public void clearProducts() {
        productIds.clear();
        if (pendingProductIds != null)
            pendingProductIds.clear();
    }

    public java.util.LinkedHashMap<String, Integer> getFavoriteOrder() {
        if (favoriteOrder == null)
            favoriteOrder = new java.util.LinkedHashMap<>();
        return favoriteOrder;
    }

    /** The favorites order saved in the "favoriteOrder" preference (empty when none is saved). */
    public java.util.LinkedHashMap<String, Integer> getSavedFavoriteOrder() {
        String json = preferences.getString("favoriteOrder", null);
        java.util.LinkedHashMap<String, Integer> order = null;
        if (json != null) {
            order = new com.google.gson.Gson().fromJson(json, new com.google.gson.reflect.TypeToken<java.util.LinkedHashMap<String, Integer>>() {
            }.getType());
        }
        // With no saved order, or a saved JSON "null", this gives an empty map rather than null.
        return order != null ? order : new java.util.LinkedHashMap<>();
    }

    /** Saves the favorites order in the "favoriteOrder" preference and keeps it as the current order. */
    public void setSavedFavoriteOrder(java.util.LinkedHashMap<String, Integer> order) {
        preferences.edit().putString("favoriteOrder", new com.google.gson.Gson().toJson(order)).apply();
        // putAll merges into the current order: variants missing from the new order keep their old
        // position.
        getFavoriteOrder().putAll(order);
    }

    /** The app's bundle id (its package name), as the backend lists it for forced updates and multi-app bundles. */
    public String getBundleId() {
        return getPackageName();
    }

    /** The storefront client (getGraphClient). */
    public GraphClient graphClient() {
        return getGraphClient();
    }

    /** Drops the basket's checkout and creates a new one with the basket's lines. */
    public void recreateCheckout() {
        setCheckout(null);
        app.shopify.CheckoutGraphQlService.updateCheckoutLineItems(null);
    }

    /** The basket: quantity by variant id. */
    public java.util.LinkedHashMap<String, Integer> cartQuantities() {
        return basketItems;
    }

    /** The current market (country), or null before the localization is loaded. */
    public model.Country currentMarket() {
        return currentCountry;
    }

    /** The backend's categories, which collections fetched by id are matched against. */
    public java.util.List<io.swagger.client.model.CategoryDto> getVariantConfig() {
        return categories;
    }

    /** The shipping address chosen for the checkout. */
    public api.ApiModels.Address shippingAddress;

    /** Adds the quantity of the variant (a basket key) to the basket and remembers the basket. */
    public void addToBasket(String variantId, int quantity) {
        addToCart(variantId, quantity);
        updateBasket(basketItems);
    }

    /** The discount codes the customer entered for the basket, and those the current checkout has applied. */
    public java.util.LinkedHashSet<String> discountCodes = new java.util.LinkedHashSet<>();
    public java.util.LinkedHashSet<String> appliedDiscountCodes = new java.util.LinkedHashSet<>();

    /** Keeps the code as one of the basket's discount codes; with save it is remembered ("discountCodes" preference). */
    public void setDiscountCode(String code, boolean save) {
        // Kept in entry order, and a repeated code is stored once. The saved copy is a HashSet, so
        // the preference does not keep the order.
        discountCodes.add(code);
        if (save)
            preferences.edit().putStringSet("discountCodes", new java.util.HashSet<>(discountCodes)).apply();
    }

    /** Drops the codes (a rejected or removed discount) from the entered and the applied ones. */
    public void removeDiscountCode(String code, String appliedCode) {
        discountCodes.remove(code);
        appliedDiscountCodes.remove(appliedCode);
        // Always saved, even when the code was added without saving.
        preferences.edit().putStringSet("discountCodes", new java.util.HashSet<>(discountCodes)).apply();
    }

    /** The entered codes the current checkout has not applied yet, or null when there are none. */
    public java.util.LinkedHashSet<String> getPendingDiscountCodes() {
        java.util.LinkedHashSet<String> pending = new java.util.LinkedHashSet<>(discountCodes);
        pending.removeAll(appliedDiscountCodes);
        // Returns null rather than an empty set when every entered code is applied.
        return pending.isEmpty() ? null : pending;
    }

    public boolean isBasketEmpty() {
        return basketItems.isEmpty();
    }

    /** Set while the checkout is opened to review an order (the start page then gets from=review, else from=order). */
    public Boolean reviewMode = false;

    /** Whether a discount code is applied to the checkout. */
    public boolean hasDiscount() {
        return !appliedDiscountCodes.isEmpty();
    }

    /** Whether a gift card is applied to the checkout. */
    public boolean hasGiftCard() {
        Object cards = checkout != null ? checkout.get("appliedGiftCards") : null;
        // A missing key or a non-collection value counts as no gift card.
        return cards instanceof java.util.Collection && !((java.util.Collection) cards).isEmpty();
    }

    /** Whether a discount takes the checkout's shipping off. */
    public boolean hasFreeShipping() {
        Object allocations = checkout != null ? checkout.get("shippingDiscountAllocations") : null;
        // As with gift cards, a missing or non-collection value means no free shipping.
        return allocations instanceof java.util.Collection && !((java.util.Collection) allocations).isEmpty();
    }

    /** Whether loyalty credit is taken off the order (never, while no loyalty credit is redeemed). */
    public boolean hasCredit() {
        return false;
    }

    /**
     * Ends the shopping session after an order: the basket, its checkout and its discount codes are
     * dropped. The ordered cart stays in cart until the next checkout replaces it: the order event
     * that follows (AlertHelper.showOrderSuccessDialog, AnalyticsTracker.trackOrderPlaced) reads it.
     */
    public void clearSession() {
        // A fresh map is not basketItems, so the basket is cleared and saved empty. cart itself is
        // left set.
        updateBasket(new java.util.LinkedHashMap<>());
        checkout = null;
        checkoutId = null;
        discountCodes.clear();
        appliedDiscountCodes.clear();
        // Both keys are removed in one edit, so the saved codes and checkout ids go together.
        preferences.edit().remove("discountCodes").remove("checkoutIds").apply();
    }

    /** The app's preferences, under the name the preview screens use. */
    public SharedPreferences sharedPreferences;
    /** The shop id of the preview being shown (preview app). */
    public String previewShopId;

    /** Whether checkouts go through the checkout service: CheckoutResultTask then loads the created checkout anew (CheckoutGraphQlService.loadCheckout). Nothing here turns it on. */
    public boolean checkoutServiceEnabled;

    /** Whether the basket's checkout is over: its order was placed (completedAt is set), so it is not resumed. */
    public boolean isCheckoutExpired() {
        // Any non-null completedAt counts as placed, whatever its value.
        return checkout != null && checkout.get("completedAt") != null;
    }
    /**
     * The address autocomplete's session token: PlaceArrayAdapter's predictions and PlaceClickListener's
     * place fetch send it (as sessionToken), PlaceSelectionHandler starts a new session after a fetch.
     */
    public com.google.android.libraries.places.api.model.AutocompleteSessionToken autocompleteSessionToken;

    public com.google.android.libraries.places.api.model.AutocompleteSessionToken getSessionToken() {
        return autocompleteSessionToken;
    }

    public void setSessionToken(com.google.android.libraries.places.api.model.AutocompleteSessionToken token) {
        autocompleteSessionToken = token;
    }

    /** The ISO codes of the countries the shop ships to, joined with commas (the address step asks them). */
    public String availableCountryCodes;
    /** The storefront client, as ShippingCheckoutTask names it (getGraphClient). */
    public GraphClient getClient() {
        return getGraphClient();
    }
    /** The address chosen in the address list (AddressSelectListener), or opened there for editing. */
    public api.ApiModels.Address selectedAddress;
    /** Guest checkout is on: the checkout's email is not taken from the signed-in customer. */
    public boolean guestCheckout;
    /** The basket's checkout id, as analytics report it. */
    public String getBasketId() {
        return analytics.AppUtils.getBasketId();
    }

    /** Empties the basket (and remembers it empty). */
    public void clearBasket() {
        updateBasket(new java.util.LinkedHashMap<>());
    }
    /** How the address step takes its address: 1 while a new address is typed in (not a saved one). */
    public int addressInputMode;
    /** Takes the basket option's product line (the cart protection's variant) out of the basket. */
    public void removeBasketOption(Object option) {
        // Options of any other type are ignored.
        if (option instanceof model.FeatureFlags.CartProtection)
            removeCartLine(((model.FeatureFlags.CartProtection) option).getId());
    }

    /** Takes the line of this variant out of the basket and remembers the basket. */
    public void removeCartLine(String variantId) {
        basketItems.remove(variantId);
        // Saved even when the variant was not in the basket.
        updateBasket(basketItems);
    }

    /** The basket: quantity by variant id. */
    public java.util.LinkedHashMap<String, Integer> getBasket() {
        return basketItems;
    }

    /** The user's chats by id, as the backend last listed them (each with its messages). */
    public java.util.LinkedHashMap<String, models.ChatConversation> chats = new java.util.LinkedHashMap<>();

    public java.util.LinkedHashMap<String, models.ChatConversation> getChats() {
        return chats;
    }

    /** The user's chat sessions (the chats), oldest first. */
    public java.util.ArrayList<models.ChatConversation> getChatSessions() {
        // A copy in the map's insertion order, so changing the list does not change chats.
        return new java.util.ArrayList<>(chats.values());
    }

    /** Who chats: set from the signed-in customer or the guest's email (MessageScreenActivity.updateUser). */
    public models.ChatUser chatUser;

    /** The link the app was last opened with (a deep link), kept past the intent that carried it. */
    public String deepLinkUrl;
    /** How the checkout's review step submits: 1 hands over to the "review" navigation, any other value completes the checkout in the app. */
    public int reviewProvider;
    /** The address the guest entered in the checkout's address step. */
    public api.ApiModels.ApiParams apiParams;

    public api.ApiModels.ApiParams getApiParams() {
        return apiParams;
    }

}
