package analytics;

import android.util.Log;

/**
 * App analytics: one shared instance that records app events and the state they depend on.
 */
public final class AnalyticsHelper {
    private static AnalyticsHelper instance;

    private AnalyticsHelper() {
    }

    /**
     * Synchronized so that threads calling at first use all get one shared instance.
     */
    public static synchronized AnalyticsHelper getInstance() {
        if (instance == null) {
            instance = new AnalyticsHelper();
        }
        return instance;
    }

    /** Whether the current user browses as a guest (true until a login completes). */
    public boolean guestUser = true;

    /** Records that a start-up request failed and its cached copy (initialData, showcase, reviewSort) was used. */
    public void logCacheFallback(String section) {
        Log.i("AnalyticsHelper", "cache fallback: " + section);
    }

    public void setGuestUser(boolean guest) {
        this.guestUser = guest;
    }

    /** Records a named app event, such as "login". */
    public void trackEvent(String name) {
        Log.i("AnalyticsHelper", "event: " + name);
    }

    /** The app's screens and lists as analytics names them. */
    public enum ListType {
        MENU, PRODUCT_DETAIL, PRODUCT_LIST, RECENTLY_LIST, FAVORITES_LIST, WEB_PAGE
    }

    /** The screen being viewed, as last reported with updateScreen. */
    public static class ScreenInfo {
        public String title;

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /** Facebook app events: logger is created when Facebook is enabled. */
    public static class FacebookLogger {
        public com.facebook.appevents.AppEventsLogger logger;

        /** Logs a purchase of the amount when the logger exists. */
        public void logPurchase(java.math.BigDecimal amount, java.util.Currency currency, android.os.Bundle parameters) {
            // Without a logger the purchase is dropped silently.
            if (logger != null)
                logger.logPurchase(amount, currency, parameters);
        }
    }

    public ScreenInfo screenInfo = new ScreenInfo();
    public boolean facebookEnabled;
    public FacebookLogger facebookLogger = new FacebookLogger();
    /** Adjust event tokens by event name (e.g. "product_view"); null when Adjust is not set up. */
    public java.util.HashMap<String, String> adjustTokens;
    /**
     * This initializer runs when the instance is first created, so the application instance must
     * already be set by then.
     */
    public com.google.firebase.analytics.FirebaseAnalytics firebaseAnalytics =
            com.google.firebase.analytics.FirebaseAnalytics.getInstance(com.belrito.BelritoApplication.instance);
    /** The collection being viewed (its normalized id). */
    public String currentCollectionId;

    /** Records a screen or list view (a ListType name, possibly followed by "/" and a title). */
    public void track(android.app.Activity activity, String screen) {
        Log.i("AnalyticsHelper", "screen: " + screen);
    }

    public void trackScreen(android.app.Activity activity, String screen) {
        track(activity, screen);
    }

    public void updateScreen(ScreenInfo screen) {
        // The given object is kept as it is. Later changes the caller makes to it show here too.
        this.screenInfo = screen;
    }

    /** Records a list view (a ListType name) with its optional item count or title. */
    public void trackListView(String listName, Object detail) {
        // The detail is left out of the line when null.
        Log.i("AnalyticsHelper", "list: " + listName + (detail != null ? " " + detail : ""));
    }

    public void logListView(android.app.Activity activity, String listName) {
        trackListView(listName, null);
    }

    public void logCollectionName(String name) {
        Log.i("AnalyticsHelper", "collection name: " + name);
    }

    public void setCurrentCollectionId(String collectionId) {
        this.currentCollectionId = collectionId;
    }

    public void logCollectionViewed(String collectionId) {
        Log.i("AnalyticsHelper", "collection viewed: " + collectionId);
    }

    public void logCollectionContent(String collectionId) {
        Log.i("AnalyticsHelper", "collection content: " + collectionId);
    }

    /** The items parameter of an analytics event: one item with id, name, quantity and price. */
    public android.os.Bundle buildItems(String id, String title, int quantity, double price) {
        android.os.Bundle item = new android.os.Bundle();
        item.putString("item_id", id);
        item.putString("item_name", title);
        // Quantity is stored as a long.
        item.putLong("quantity", quantity);
        item.putDouble("price", price);
        return item;
    }

    /** The shared event that callers fill field by field and then pass to sendEvent. */
    public model.EventData eventData = new model.EventData();

    /** Records the event as it is filled in now. */
    public void sendEvent(model.EventData event) {
        // The category and action fall back to eventCategory and eventName when unset. A null
        // label is printed as "null", and value only when present.
        Log.i("AnalyticsHelper", "event: " + (event.category != null ? event.category : event.eventCategory) + "/"
                + (event.action != null ? event.action : event.eventName) + " " + event.label
                + (event.value != null ? " " + event.value : ""));
    }

    /** Records an action (such as SHARE) on the item with this id. */
    public void trackAction(String itemId, String action) {
        Log.i("AnalyticsHelper", "action: " + action + " " + itemId);
    }

    public void trackShare(String productId) {
        Log.i("AnalyticsHelper", "share: " + productId);
    }

    /** Records a screen or list (a ListType name) shown by the activity. */
    public void logEvent(android.app.Activity activity, String listType) {
        Log.i("AnalyticsHelper", "view: " + listType);
    }

    /** Records units of the variant added to the basket, from the named place ("basket", ...). */
    public void trackAddToCart(models.Variant variant, int quantity, String source) {
        Log.i("AnalyticsHelper", "add to cart: " + variant.getId() + " x" + quantity + " from " + source);
    }

    /**
     * This and reportAddToCart are the same record as trackAddToCart under other names.
     */
    public void logAddToCart(models.Variant variant, int quantity, String source) {
        trackAddToCart(variant, quantity, source);
    }

    public void reportAddToCart(models.Variant variant, int quantity, String source) {
        trackAddToCart(variant, quantity, source);
    }

    /** Records units of the variant (its plain id and unit price) removed from the basket. */
    public void trackRemoveFromCart(String variantId, double price, int quantity) {
        Log.i("AnalyticsHelper", "remove from cart: " + variantId + " x" + quantity + " at " + price);
    }

    public void logRemoveFromCart(String variantId, double price, int quantity) {
        trackRemoveFromCart(variantId, price, quantity);
    }

    public void reportRemoveFromCart(String variantId, double price, int quantity) {
        trackRemoveFromCart(variantId, price, quantity);
    }

    /** Records an action of the customer with this id (e.g. SIGNUP, ADDRESS_CREATED). */
    public void trackCustomerEvent(String customerId, String action) {
        Log.i("AnalyticsHelper", "customer " + customerId + ": " + action);
    }

    /** Records an add to basket (id, name as vendor and title, price, quantity). */
    public void trackAddToCart(String id, String name, Double price, int quantity) {
        Log.i("AnalyticsHelper", "add to cart: " + id + " " + name + " " + price + " x" + quantity);
    }

    /** The add to basket on Firebase: add_to_cart with the variant as the one item. */
    public void trackAddToCartFirebase(models.Variant variant, int quantity, String basketId) {
        // Each service method checks its own switch, so callers may call every one of them without
        // checking first.
        if (!model.FeatureFlags.isFirebaseEnabled())
            return;
        android.os.Bundle bundle = new android.os.Bundle();
        // A missing price counts as 0. The event value is price times quantity: 12.5 and 3 give
        // 37.5.
        double price = variant.getPrice() != null ? variant.getPrice() : 0d;
        bundle.putString("currency", variant.getCurrency());
        bundle.putDouble("value", price * quantity);
        bundle.putString("cart_id", basketId);
        // The items array always holds exactly one item: the added variant.
        bundle.putParcelableArray("items", new android.os.Parcelable[] {buildItems(variant.getId(), variant.getTitle(), quantity, price)});
        firebaseAnalytics.logEvent("add_to_cart", bundle);
    }

    /** The add to basket on Branch: ADD_TO_CART with the variant and quantity. */
    public void trackAddToCartBranch(models.Variant variant, int quantity, String basketId) {
        if (!helpers.BranchConfig.isEnabled())
            return;
        // Branch custom data takes text, so the quantity is sent as its string.
        new io.branch.referral.util.BranchEvent(io.branch.referral.util.BRANCH_STANDARD_EVENT.ADD_TO_CART)
                .addCustomDataProperty("variantId", variant.getId())
                .addCustomDataProperty("quantity", String.valueOf(quantity))
                .addCustomDataProperty("basketId", basketId)
                .logEvent(com.belrito.BelritoApplication.instance.getApplicationContext());
    }

    /** The add to basket on AppsFlyer, with the basket it went to. */
    public void trackAddToCartAppsFlyer(models.Variant variant, int quantity, String basketId) {
        if (!model.FeatureFlags.isAppsFlyerEnabled())
            return;
        java.util.HashMap<String, Object> values = new java.util.HashMap<>();
        values.put("af_content_id", variant.getId());
        values.put("af_quantity", quantity);
        values.put("basket_id", basketId);
        com.appsflyer.AppsFlyerLib.getInstance().logEvent(com.belrito.BelritoApplication.instance.getApplicationContext(), "add_to_basket", values);
    }

    /** The add to basket on Facebook: fb_mobile_add_to_cart valued at the price. */
    public void trackAddToCartFacebook(String contentId, String name, String currency, Double price) {
        // Both checks are needed: Facebook can be enabled before its logger has been created.
        if (!facebookEnabled || facebookLogger.logger == null)
            return;
        android.os.Bundle parameters = new android.os.Bundle();
        parameters.putString("fb_content_id", contentId);
        parameters.putString("fb_content_type", "product");
        parameters.putString("fb_description", name);
        parameters.putString("fb_currency", currency);
        // A null price is logged as 0.
        facebookLogger.logger.logEvent("fb_mobile_add_to_cart", price != null ? price : 0d, parameters);
    }

    /** Records a placed order by its id ("" when not known). */
    public void trackOrderPlacedId(String orderId) {
        Log.i("AnalyticsHelper", "order placed: " + orderId);
    }

    /** One item of a purchase event's items array. */
    public android.os.Bundle createItemBundle(String id, String name, String variant, Double price) {
        android.os.Bundle item = new android.os.Bundle();
        item.putString("item_id", id);
        item.putString("item_name", name);
        item.putString("item_variant", variant);
        // A null price is left out of the item, not sent as 0.
        if (price != null)
            item.putDouble("price", price);
        return item;
    }

    /** An order event (source says which, e.g. "order_tracking") on Facebook, Branch and Adjust. */
    public void trackOrderFacebook(String orderId, String source) {
        if (!facebookEnabled || facebookLogger.logger == null)
            return;
        android.os.Bundle parameters = new android.os.Bundle();
        parameters.putString("order_id", orderId);
        facebookLogger.logger.logEvent(source, parameters);
    }

    public void trackOrderBranch(String orderId, String source) {
        // The source is used both as the Branch event name and as its description.
        if (helpers.BranchConfig.isEnabled())
            helpers.BranchEventFactory.create(source, source, "orderId", orderId)
                    .logEvent(com.belrito.BelritoApplication.instance.getApplicationContext());
    }

    public void trackOrderAdjust(String orderId, String source) {
        if (!model.FeatureFlags.isAdjustEnabled() || adjustTokens == null)
            return;
        // The Adjust token is looked up by the source name, so each source needs its own entry in
        // adjustTokens.
        com.adjust.sdk.AdjustEvent event = new com.adjust.sdk.AdjustEvent(adjustTokens.get(source));
        event.addCallbackParameter("orderId", orderId);
        event.addPartnerParameter("orderId", orderId);
        com.adjust.sdk.Adjust.trackEvent(event);
    }

    /** A page view (category, page id, url) on Firebase, Branch and Adjust. */
    public void trackPageViewFirebase(String category, String pageId, String url) {
        if (!model.FeatureFlags.isFirebaseEnabled())
            return;
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString("content_type", category);
        bundle.putString("item_id", pageId);
        bundle.putString("page_location", url);
        firebaseAnalytics.logEvent("select_content", bundle);
    }

    public void trackPageViewBranch(String category, String pageId, String url) {
        if (helpers.BranchConfig.isEnabled())
            helpers.BranchEventFactory.create("page_view", category, "pageId", pageId)
                    .addCustomDataProperty("url", url)
                    .logEvent(com.belrito.BelritoApplication.instance.getApplicationContext());
    }

    public void trackPageViewAdjust(String category, String pageId, String url) {
        if (!model.FeatureFlags.isAdjustEnabled() || adjustTokens == null)
            return;
        // Every page view uses the "page_view" token, whatever its category.
        com.adjust.sdk.AdjustEvent event = new com.adjust.sdk.AdjustEvent(adjustTokens.get("page_view"));
        event.addCallbackParameter("pageId", pageId);
        event.addPartnerParameter("pageId", pageId);
        event.addCallbackParameter("url", url);
        event.addPartnerParameter("url", url);
        com.adjust.sdk.Adjust.trackEvent(event);
    }

    /** Records a screen view: a ListType name and the screen's title or address. */
    public void trackScreen(String listType, String title) {
        // The title is appended even when null, giving for example "PRODUCT_LIST/null".
        track(null, listType + "/" + title);
    }

    /** Events kept to be sent later (the first-run download events). */
    public final java.util.ArrayList<model.EventData> queuedEvents = new java.util.ArrayList<>();

    /** Keeps a copy of the event as it is filled in now, to be sent later. */
    public void queueEvent(model.EventData event) {
        // A copy is kept because eventData is shared and refilled by callers. Only action,
        // category, label and value are copied; eventCategory and eventName are not.
        model.EventData copy = new model.EventData();
        copy.action = event.action;
        copy.category = event.category;
        copy.label = event.label;
        copy.value = event.value;
        queuedEvents.add(copy);
        Log.i("AnalyticsHelper", "queued: " + event.category + "/" + event.action);
    }

    /** The base event of install (download) tracking, and the tracker it reports through; null while no tracker is set up. */
    public tracking.TrackingEvent installTracker = new tracking.TrackingEvent();
    public uf.d_2 installConfig;

    /** Whether the app download is reported to a tracker (one is set up). */
    public boolean isInstallTrackingEnabled() {
        // installTracker always exists. Install tracking is on only once installConfig is set.
        return installConfig != null;
    }

    private boolean adjustStarted;

    /** Starts Adjust once, with the app token of the Adjust integration ("adjust.appToken"). */
    public void initAdjust() {
        // adjustStarted is set only after initSdk. A missing token therefore lets a later call try
        // again.
        if (adjustStarted)
            return;
        String appToken = model.FeatureFlags.getIntegrationValue("adjust", "appToken");
        if (appToken == null)
            return;
        com.adjust.sdk.Adjust.initSdk(new com.adjust.sdk.AdjustConfig(com.belrito.BelritoApplication.instance, appToken,
                com.adjust.sdk.AdjustConfig.ENVIRONMENT_PRODUCTION));
        adjustStarted = true;
    }

    /** Records that the product was chosen from the named place ("basketWidget", ...): Firebase's select_item. */
    public void trackProduct(String source, model.Product product) {
        // The log line is written whatever the Firebase switch says.
        Log.i("AnalyticsHelper", "select: " + source + " " + product.getProductId());
        if (!model.FeatureFlags.isFirebaseEnabled())
            return;
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString("item_list_name", source);
        bundle.putString("item_id", product.getProductId());
        firebaseAnalytics.logEvent("select_item", bundle);
    }
    /** Records an action (such as "order_reorder") on the order with this id. */
    public void trackOrderAction(String orderId, String action) {
        Log.i("AnalyticsHelper", "order action: " + action + " " + orderId);
    }

    public void logOrderAction(String orderId, String action) {
        trackOrderAction(orderId, action);
    }

    public void reportOrderAction(String orderId, String action) {
        trackOrderAction(orderId, action);
    }

    /** Logs a named event with its parameters (none when null). */
    public void logEvent(String name, android.os.Bundle params) {
        // This goes to Firebase without checking the Firebase switch, unlike the track*Firebase
        // methods.
        firebaseAnalytics.logEvent(name, params);
    }
    /** Records that checkout started, of the type (Web_Checkout or Native). */
    public void trackCheckoutStarted(String checkoutType) {
        Log.i("AnalyticsHelper", "checkout started: " + checkoutType);
    }

    /** buildItems for a line whose price may be unknown (then 0). */
    public android.os.Bundle buildItemBundle(String id, String title, int quantity, Double price) {
        // A null price counts as 0.
        return buildItems(id, title, quantity, price != null ? price : 0.0);
    }

}
