package analytics;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Base64;

import com.belrito.BelritoApplication;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

import app.shopify.ResultCallback;
import io.realm.Realm;
import model.ThemeSettings;
import models.Customer;

/**
 * App-wide helpers: settings lookups, navigation targets, ids and formatting.
 */
public final class AppUtils {
    private AppUtils() {
    }

    /** A failed start-up request is not retried while the device is offline: there is nothing to reach. */
    public static boolean isRetryBlocked() {
        ConnectivityManager cm = (ConnectivityManager) BelritoApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        // No active network, or one that is not connected, blocks the retry.
        return info == null || !info.isConnected();
    }

    /** The app's locale: the chosen language ("languageCode" preference) applies as the app's locale, else the device's. */
    public static Locale getLocale() {
        // Preferences can still be null early in start-up; then the device locale is used.
        String chosen = BelritoApplication.instance.preferences != null ? BelritoApplication.instance.preferences.getString("languageCode", null) : null;
        if (!TextUtils.isEmpty(chosen))
            return new Locale(chosen);
        // The device locale is the first of its locale list.
        return BelritoApplication.instance.getResources().getConfiguration().getLocales().get(0);
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    /**
     * A storefront id as the app stores it: a base64-encoded global id ("Z2lkOi8v...") is decoded
     * to its "gid://shopify/..." form; any other id is returned as it is.
     */
    public static String convertId(String id) {
        // A null id or one already in gid form comes back unchanged, so converting twice does no
        // harm.
        if (id == null || id.startsWith("gid://")) {
            return id;
        }
        try {
            String decoded = new String(Base64.decode(id, Base64.DEFAULT), StandardCharsets.UTF_8);
            // Text that is valid base64 but does not decode to a gid is kept as given.
            return decoded.startsWith("gid://") ? decoded : id;
        } catch (IllegalArgumentException notBase64) {
            // Android's Base64.decode throws IllegalArgumentException on malformed input; such an
            // id is returned as it is.
            return id;
        }
    }

    /** Stores the storefront customer's profile on the stored customer (created when there is none). */
    public static void updateCustomerInfo(String id, String firstName, String lastName, String email, String phone) {
        Realm realm = Realm.getDefaultInstance();
        // Realm transactions cannot nest. A transaction left open on this thread is committed
        // first so beginTransaction does not throw.
        if (realm.isInTransaction()) {
            realm.commitTransaction();
        }
        realm.beginTransaction();
        Customer customer = BasketUtils.getCustomer(realm);
        if (customer == null) {
            customer = new Customer();
            // The id is set only for a new customer. A stored customer keeps its own id even when
            // a different one is passed.
            customer.id = id;
        }
        customer.firstName = firstName;
        customer.lastName = lastName;
        customer.email = email;
        customer.phone = phone;
        // copyToRealmOrUpdate works by primary key: a new customer is inserted and an existing one
        // overwritten.
        realm.copyToRealmOrUpdate(customer);
        realm.commitTransaction();
    }

    /**
     * Refreshes the backend session after a login state change: the backend client carries the
     * given access token from now on, and the listener learns whether there is a session.
     */
    public static void refreshSession(String accessToken, ResultCallback listener) {
        // Both null and "" count as no session. The token is still handed to the client as given.
        boolean hasSession = !TextUtils.isEmpty(accessToken);
        BelritoApplication.instance.apiClient.setAccessToken(accessToken);
        listener.onResult(hasSession);
    }

    /** The main menu style of the stored theme ("SIDE_MENU" when none is set). */
    public static String getMainMenuStyle() {
        ThemeSettings theme = Realm.getDefaultInstance().where(ThemeSettings.class).findFirst();
        return theme != null && theme.menuStyle != null ? theme.menuStyle : "SIDE_MENU";
    }

    /**
     * The main screen for a menu style: the tab bar screen for "TAB_BAR", else the drawer screen.
     * Screens are looked up by name so this helper does not tie every caller to every screen.
     */
    public static Class getMainActivityClass(String menuStyle, boolean fromLogin) {
        // Only "TAB_BAR" selects the tab bar screen. Any other value, null included, gives the
        // drawer screen.
        String name = "TAB_BAR".equals(menuStyle) ? "com.belrito.theme1.activity.Theme1MainTabbarActivity"
                : "com.belrito.theme1.activity.Theme1MainActivity";
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            // A missing main screen throws, unlike getActivityClass, which returns null for a
            // missing screen.
            throw new IllegalStateException("No main screen " + name, e);
        }
    }

    // ---- ids ----

    /** The last path segment of a storefront id without its query: "gid://shopify/Product/12?x=1" gives "12". */
    private static String idSegment(String id) {
        // convertId runs first, so base64 and gid forms of one id give the same segment.
        String gid = convertId(id);
        if (gid == null)
            return null;
        int query = gid.indexOf('?');
        if (query >= 0)
            gid = gid.substring(0, query);
        // An id without '/' comes back whole, because lastIndexOf gives -1 and the cut starts at
        // 0.
        return gid.substring(gid.lastIndexOf('/') + 1);
    }

    public static String getProductId(String id) {
        return idSegment(id);
    }

    public static String getVariantId(String id) {
        return idSegment(id);
    }

    public static String getCollectionId(String id) {
        return idSegment(id);
    }

    public static String getPageId(String id) {
        return idSegment(id);
    }

    public static String getOrderId(String id) {
        return idSegment(id);
    }

    public static String getCartId(shop.graphql.EntityId id) {
        return id != null ? idSegment(id.value) : null;
    }

    /** A collection id as the app compares it: the numeric part of a storefront id, or the id itself. */
    public static String normalizeId(String id) {
        return idSegment(id);
    }

    /** The id's global form ("gid://shopify/ProductVariant/12"). */
    public static String decodeId(shop.graphql.EntityId id) {
        return id != null ? convertId(id.value) : null;
    }

    /** The numeric part of a storefront id (12 for "gid://shopify/Product/12"), or null when it has none. */
    public static Long extractNumericId(shop.graphql.EntityId id) {
        String segment = id != null ? idSegment(id.value) : null;
        try {
            // A segment that is not a number gives null: "abc" gives null, while "12" gives 12.
            return segment != null ? Long.valueOf(segment) : null;
        } catch (NumberFormatException notNumeric) {
            return null;
        }
    }

    /** The device's id for analytics: ANDROID_ID, or a random id kept in the "deviceId" preference. */
    public static String getDeviceId() {
        String id = android.provider.Settings.Secure.getString(BelritoApplication.instance.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
        // ANDROID_ID can be empty. Then a random UUID is made once and reused from the "deviceId"
        // preference.
        if (TextUtils.isEmpty(id)) {
            id = BelritoApplication.instance.preferences.getString("deviceId", null);
            if (id == null) {
                id = java.util.UUID.randomUUID().toString();
                BelritoApplication.instance.preferences.edit().putString("deviceId", id).apply();
            }
        }
        return id;
    }

    // ---- numbers and text ----

    /** Parses an amount such as "12.50"; throws NumberFormatException for a non-number (callers catch it). */
    public static Double parseDouble(String amount) {
        // Double.valueOf also throws NullPointerException for a null amount.
        return Double.valueOf(amount);
    }

    /** A price with its currency, e.g. "12.50 EUR"; empty for a null value. */
    public static String formatPrice(String currency, Double value) {
        if (value == null)
            return "";
        // Locale.US keeps a dot as the decimal mark whatever the app language, and two places are
        // always shown: 12.5 gives "12.50".
        String amount = String.format(Locale.US, "%.2f", value);
        return TextUtils.isEmpty(currency) ? amount : amount + " " + currency;
    }

    /** The text with its first letter in upper case ("english" gives "English"). */
    public static String capitalize(String text) {
        if (TextUtils.isEmpty(text))
            return text;
        // The first letter is upper-cased with the app locale's case rules.
        return text.substring(0, 1).toUpperCase(getLocale()) + text.substring(1);
    }

    /** A section title as the theme shows it. */
    public static String formatTitle(String title) {
        return title;
    }

    /** The sold-out note shown in place of a quantity. */
    public static String setSoldOutText(String text) {
        return text;
    }

    /** The app language code: the "languageCode" preference, else the device language. */
    public static String getLanguageCode(Context context) {
        String code = BelritoApplication.instance.preferences.getString("languageCode", null);
        return !TextUtils.isEmpty(code) ? code : getLocale().getLanguage();
    }

    /** The language's name in itself, e.g. "Deutsch" for "de". */
    public static String getDisplayLanguage(String languageCode) {
        Locale locale = new Locale(languageCode);
        return capitalize(locale.getDisplayLanguage(locale));
    }

    // ---- sizes, colours, fonts ----

    public static int dpToPx(Context context, int dp) {
        // The result is rounded to the nearest pixel: 10 dp at density 1.5 gives 15 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    private static int parseColor(String color, int fallback) {
        try {
            // An empty or unparsable colour gives the fallback instead of throwing.
            return TextUtils.isEmpty(color) ? fallback : android.graphics.Color.parseColor(color);
        } catch (IllegalArgumentException badColor) {
            return fallback;
        }
    }

    private static ThemeSettings theme() {
        return Realm.getDefaultInstance().where(ThemeSettings.class).findFirst();
    }

    /** The theme's primary colour (black when no theme is stored). */
    public static int getThemeColor() {
        ThemeSettings theme = theme();
        return parseColor(theme != null ? theme.primaryColor : null, android.graphics.Color.BLACK);
    }

    /** The colour of buttons: the theme's primary colour. */
    public static int getButtonColor() {
        return getThemeColor();
    }

    /** The text colour on buttons: the theme's primary text colour (white when none is set). */
    public static int getButtonTextColor() {
        ThemeSettings theme = theme();
        return parseColor(theme != null ? theme.primaryTextColor : null, android.graphics.Color.WHITE);
    }

    /** The typeface for a FontSize key: "MEDIUM" is the medium weight, anything else the regular one. */
    public static android.graphics.Typeface getTypeface(Context context, String fontSize) {
        // Only "MEDIUM" selects the medium weight. Null and every other key give the default
        // typeface.
        return "MEDIUM".equals(fontSize) ? android.graphics.Typeface.create("sans-serif-medium", android.graphics.Typeface.NORMAL)
                : android.graphics.Typeface.DEFAULT;
    }

    public static android.graphics.Typeface getFont(Context context, String fontSize) {
        return getTypeface(context, fontSize);
    }

    public static android.graphics.Typeface resolveFont(Context context, String fontSize) {
        return getTypeface(context, fontSize);
    }

    public static android.graphics.Typeface getButtonTypeface() {
        return getTypeface(BelritoApplication.instance, "MEDIUM");
    }

    public static void setButtonFont(android.widget.TextView view, android.graphics.Typeface typeface) {
        if (view != null && typeface != null)
            view.setTypeface(typeface);
    }

    /** Gives the view's background the colour (a plain colour when it has no background). */
    public static void tintBackground(android.view.View view, int color) {
        android.graphics.drawable.Drawable background = view.getBackground();
        if (background == null)
            view.setBackgroundColor(color);
        else
            background.mutate().setColorFilter(color, android.graphics.PorterDuff.Mode.SRC_IN);
    }

    public static void setButtonBackground(android.view.View view, int color) {
        if (view != null)
            tintBackground(view, color);
    }

    /** Briefly fades the view out and in to draw the eye to it. */
    public static void highlightView(android.view.View view) {
        android.view.animation.AlphaAnimation blink = new android.view.animation.AlphaAnimation(1f, 0.3f);
        // The view fades for 300 ms, then one reversed repeat brings it back: 600 ms in all,
        // ending fully visible.
        blink.setDuration(300);
        blink.setRepeatMode(android.view.animation.Animation.REVERSE);
        blink.setRepeatCount(1);
        view.startAnimation(blink);
    }

    /** Colours the status bar with the theme colour. */
    public static void setupStatusBar(android.app.Activity activity) {
        activity.getWindow().setStatusBarColor(getThemeColor());
    }

    /** Lays the screen out right-to-left when the stored config asks for it. */
    public static void prepareActivity(android.app.Activity activity) {
        entities.AppConfigEntity settings = BasketUtils.getSettings(Realm.getDefaultInstance());
        // Boolean.TRUE.equals treats a null setting as off. Nothing resets the direction when the
        // setting is off.
        if (settings != null && Boolean.TRUE.equals(settings.rtlEnabled))
            activity.getWindow().getDecorView().setLayoutDirection(android.view.View.LAYOUT_DIRECTION_RTL);
    }

    /** A spinner dialog that cannot be cancelled; the caller shows and dismisses it. */
    public static android.app.AlertDialog createProgressDialog(Context context) {
        android.widget.ProgressBar progress = new android.widget.ProgressBar(context);
        progress.setPadding(0, dpToPx(context, 24), 0, dpToPx(context, 24));
        return new android.app.AlertDialog.Builder(context).setView(progress).setCancelable(false).create();
    }

    // ---- selectors, navigation ----

    /** Whether the shop sells in several markets, so a currency (country) can be chosen. */
    public static boolean isCurrencySelectionEnabled() {
        java.util.ArrayList<model.Country> countries = BelritoApplication.instance.availableCountries;
        // A choice exists only with more than one country. Null or a single country turns
        // selection off.
        return countries != null && countries.size() > 1;
    }

    /** Whether the app serves several stores to choose from. */
    public static boolean isStoreSelectionEnabled() {
        return model.FeatureFlags.isMultiStore();
    }

    /** Forgets the chosen currency (the "currencyCode" preference and the current country). */
    public static void clearCurrencyData() {
        BelritoApplication.instance.preferences.edit().remove("currencyCode").apply();
        BelritoApplication.instance.currentCountry = null;
    }

    /** Forgets the stored data of the current store, so the next start loads the chosen store afresh. */
    public static void resetStoreData() {
        // Only these two cached start-up keys are removed; every other preference stays.
        BelritoApplication.instance.preferences.edit().remove("initialDataJson").remove("multiShowcaseJson").apply();
    }

    /** Starts the app again from its launcher screen, closing every open screen. */
    public static void restartApplication(android.app.Activity activity) {
        android.content.Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        // With no launcher intent, the app starts again from LiveConfigActivity.
        if (intent == null)
            intent = new android.content.Intent(activity, com.belrito.base.activity.LiveConfigActivity.class);
        // NEW_TASK with CLEAR_TASK empties the whole task, so no old screen stays behind the fresh
        // start.
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK | android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /** Back on the root screen leaves the app. */
    public static void handleExit(android.app.Activity activity) {
        activity.finish();
    }

    /**
     * The screen class for a screen key ("productDetail"); null for a key this build has no
     * screen for. Screens are looked up by name so this helper does not tie every caller to every
     * screen.
     */
    public static Class getActivityClass(String screen, boolean themed) {
        String name = null;
        // Each check sets the name on its own. An unknown key leaves it null, and the method
        // returns null.
        if ("productDetail".equals(screen))
            name = "com.belrito.theme1.activity.Theme1ProductDetailActivity";
        if ("basket".equals(screen) || "BASKET".equals(screen))
            name = "com.belrito.base.activity.CommonBasketActivity";
        if ("SEARCH".equals(screen))
            name = "com.belrito.base.activity.IntegrationSearchFilterActivity";
        if ("showPhoto".equals(screen))
            name = "com.belrito.base.activity.CommonShowPhotoActivity";
        if ("LOYALTY".equals(screen))
            name = "com.belrito.base.activity.CommonLoyaltyActivity";
        if ("checkout".equals(screen))
            name = "com.belrito.base.activity.CommonCheckoutActivity";
        if ("SHOPNEY_MESSAGE".equals(screen))
            name = "com.belrito.base.activity.chat.ChatListScreen";
        // the tab bar's group menu rows for a guest (LoginMenuClickListener, MenuDialogClickListener)
        if ("login".equals(screen))
            name = "com.belrito.base.activity.CommonLoginActivity";
        if ("signup".equals(screen))
            name = "com.belrito.base.activity.CommonSignUpActivity";
        // The main screen key is checked last and returns at once, whatever name was set above.
        if (getMainScreenName().equals(screen))
            return getMainActivityClass(getMainMenuStyle(), false);
        if (name == null)
            return null;
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            // A class missing from this build gives null, so callers must handle a null class.
            return null;
        }
    }

    /**
     * The fragment for a content type: "PRODUCT" is the product list, "SHOWCASE" the showcase
     * page; the fragment gets the arguments. Null for a type this build has no fragment for.
     */
    public static com.belrito.base.fragment.BaseFragment createFragment(String type, boolean nested, Context activity, android.os.Bundle arguments) {
        String name = null;
        if ("PRODUCT".equals(type))
            name = "com.belrito.theme1.fragment.Theme1CategoryFragment";
        if ("SHOWCASE".equals(type))
            name = "com.belrito.base.fragment.CommonShowcaseFragment";
        if ("BLOG".equals(type))
            name = "com.belrito.base.fragment.CommonBlogFragment";
        if ("PAGE".equals(type) || "ABOUT".equals(type))
            name = "com.belrito.base.fragment.CommonPageFragment";
        if ("URL".equals(type))
            name = "com.belrito.base.fragment.CommonUrlFragment";
        if ("ALL_COLLECTION".equals(type))
            name = allCollectionsFragment();
        if ("order".equals(type))
            name = "com.belrito.base.fragment.CommonOrderFragment";
        if ("MY_ACCOUNT".equals(type))
            name = "com.belrito.base.fragment.CommonProfileFragment";
        if ("NOTIFICATION".equals(type))
            name = "com.belrito.base.fragment.CommonNotificationFragment";
        if (name == null)
            return null;
        try {
            // newInstance needs a public no-argument constructor. Any reflective failure gives
            // null.
            com.belrito.base.fragment.BaseFragment fragment = (com.belrito.base.fragment.BaseFragment) Class.forName(name).newInstance();
            // The fragment always gets a Bundle, an empty one when none is passed.
            fragment.setArguments(arguments != null ? arguments : new android.os.Bundle());
            return fragment;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** The all-collections page the theme names ("TYPE1" to "TYPE4"; TYPE1 by default). */
    static String allCollectionsFragment() {
        model.ThemeSettings theme = BasketUtils.getThemeSettings(Realm.getDefaultInstance());
        // A missing theme or an unknown type falls back to TYPE1.
        String type = theme != null && theme.allCollectionsType != null ? theme.allCollectionsType : "TYPE1";
        switch (type) {
            case "TYPE2":
                return "com.belrito.base.fragment.AllCollectionType2Fragment";
            case "TYPE3":
                return "com.belrito.base.fragment.AllCollectionType3Fragment";
            case "TYPE4":
                return "com.belrito.base.fragment.AllCollectionType4Fragment";
            default:
                return "com.belrito.base.fragment.AllCollectionType1Fragment";
        }
    }

    // ---- products, countdowns, queries ----

    /** Variant choice is hidden for a product whose only variant has no option values to pick. */
    public static boolean isVariantSelectionHidden(model.Product product) {
        // Hidden only when the variant list is null or empty.
        return product.getVariants() == null || product.getVariants().isEmpty();
    }

    /** The line under a basket item: the variant's subtitle when it has one, else its vendor; null when empty. */
    public static String getVariantTitle(models.Variant variant, boolean withVendor, boolean hasSubtitle) {
        // hasSubtitle wins over withVendor. An empty subtitle or vendor comes back as null.
        String title = hasSubtitle ? variant.getSubtitle() : (withVendor ? variant.getVendor() : null);
        return TextUtils.isEmpty(title) ? null : title;
    }

    /** The countdown of the collection among the given ones, or null. */
    public static model.CountdownSettings getCountdownSettings(java.util.List<model.CountdownSettings> countdowns, String collectionId) {
        if (countdowns == null || collectionId == null)
            return null;
        String id = normalizeId(collectionId);
        for (model.CountdownSettings countdown : countdowns) {
            if (countdown.targetId != null && (countdown.targetId.equals(collectionId) || id.equals(normalizeId(countdown.targetId))))
                return countdown;
        }
        return null;
    }

    /** Whether a countdown showcase runs for the collection. */
    public static boolean hasCountdown(String collectionId) {
        return getCountdownSettings(BelritoApplication.instance.countdownSettingsList, collectionId) != null;
    }

    /** The handle of the featured collection with the title, e.g. "Summer Sale" gives "summer-sale". */
    public static String getFeaturedUrl(String title) {
        // Every run of characters other than a to z and digits becomes one dash, and edge dashes
        // go: "Été!" gives "t".
        return title.trim().toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-").replaceAll("(^-|-$)", "");
    }

    /** Writes the query of a collection (by handle) with its first products. */
    public static void defineCollectionQuery(api.ApiModels.ApiRequestBuilder root, String handle) {
        root.appendField("collection(handle:");
        // The handle goes through appendQuoted, so it is written as a quoted GraphQL string rather
        // than raw.
        shop.graphql.GraphQlWriter.appendQuoted(root.builder, handle);
        // first:20 caps the products fetched with the collection.
        root.builder.append("){id,title,products(first:20){edges{node{id,title,handle,vendor,productType,availableForSale,onlineStoreUrl,"
                + "featuredImage{url},priceRange{minVariantPrice{amount,currencyCode}}}}}}");
    }

    /** A storefront money value (amount and currencyCode), e.g. "12.50 EUR"; empty for null. */
    public static String formatPrice(api.ApiModels.Model money) {
        if (money == null || money.get("amount") == null)
            return "";
        // The amount can be a string or a number. String.valueOf and then Double.valueOf read
        // both, and non-numeric text throws.
        return formatPrice((String) money.get("currencyCode"), Double.valueOf(String.valueOf(money.get("amount"))));
    }

    /** The screen key of the main screen, for getActivityClass. */
    public static String getMainScreenName() {
        return "main";
    }

    // ---- showcases, dialogs and analytics ids ----

    /** A font id for a FontSize key: 1 the medium font, 0 the regular one (see getTypeface(Context, int)). */
    public static int getFontId(Context context, String fontSize) {
        // This must stay in step with getTypeface(Context, int), which maps 1 back to "MEDIUM".
        return "MEDIUM".equals(fontSize) ? 1 : 0;
    }

    /** The typeface of a font id from getFontId. */
    public static android.graphics.Typeface getTypeface(Context context, int fontId) {
        return getTypeface(context, fontId == 1 ? "MEDIUM" : "DEFAULT");
    }

    /** dp in pixels, at least one pixel for a positive size (hairlines stay visible). */
    public static int convertDpToPx(Context context, float dp) {
        float px = dp * context.getResources().getDisplayMetrics().density;
        // A positive size under a pixel becomes 1 so hairlines stay visible. Zero stays 0, and 1.4
        // px rounds to 1.
        return px > 0 && px < 1 ? 1 : Math.round(px);
    }

    /** The id in its base64-encoded global form (the form the storefront's old ids had). */
    public static String encodeEntityId(shop.graphql.EntityId id) {
        String gid = decodeId(id);
        // NO_WRAP keeps the encoded id on one line, with no line breaks inside it.
        return gid != null ? Base64.encodeToString(gid.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP) : null;
    }

    /** A page handle made safe for a URL path or an analytics value. */
    public static String encodePageId(String handle) {
        return handle != null ? android.net.Uri.encode(handle) : null;
    }

    /** The variants available for sale (none for a null list). */
    public static java.util.List<models.Variant> getAvailableVariants(java.util.List<models.Variant> variants) {
        java.util.ArrayList<models.Variant> available = new java.util.ArrayList<>();
        if (variants != null) {
            for (models.Variant variant : variants) {
                if (variant != null && variant.isAvailableForSale())
                    available.add(variant);
            }
        }
        return available;
    }

    /** The id of the basket's checkout, or null before one exists. */
    public static String getBasketId() {
        api.ApiModels.Checkout checkout = BelritoApplication.instance.checkout;
        // Null both when there is no checkout and when it has no id.
        return checkout != null && checkout.getId() != null ? checkout.getId().value : null;
    }

    /** The numeric customer id of a storefront customer id. */
    public static Long getCustomerId(shop.graphql.EntityId id) {
        return extractNumericId(id);
    }

    public static Long getNumericId(shop.graphql.EntityId id) {
        return extractNumericId(id);
    }

    /** The storefront global ids of a product, variant or collection id (numeric or global). */
    public static String toProductId(String id) {
        return toGlobalId("Product", id);
    }

    public static String toVariantId(String id) {
        return toGlobalId("ProductVariant", id);
    }

    public static String toCollectionId(String id) {
        return toGlobalId("Collection", id);
    }

    private static String toGlobalId(String type, String id) {
        String segment = idSegment(id);
        return segment != null ? "gid://shopify/" + type + "/" + segment : null;
    }

    /** The title of the app-rating prompt. */
    public static String getDefaultRatingText() {
        return BelritoApplication.instance.getString(app.R.string.rating_dialog_title);
    }

    /** Products per page of a product list: the app setting, else 20. */
    public static int getPageSize() {
        entities.AppConfigEntity settings = BasketUtils.getSettings(Realm.getDefaultInstance());
        // A missing, zero or negative setting falls back to 20.
        return settings != null && settings.productPageSize != null && settings.productPageSize > 0 ? settings.productPageSize : 20;
    }

    /** Milliseconds until the date (negative once it has passed, 0 for no date). */
    public static long getRemainingMillis(java.util.Date date) {
        // A date 5 seconds ahead gives about 5000; a past date gives a negative number.
        return date != null ? date.getTime() - System.currentTimeMillis() : 0;
    }

    /** The text colour on the theme colour: the theme's primary text colour (white when none is set). */
    public static int getThemeTextColor() {
        return getButtonTextColor();
    }

    /** Whether now lies between start and end; a missing bound is open. */
    public static boolean isInDateRange(java.util.Date start, java.util.Date end) {
        long now = System.currentTimeMillis();
        // Both bounds are inclusive.
        return (start == null || start.getTime() <= now) && (end == null || now <= end.getTime());
    }

    public static boolean isValidUrl(String url) {
        return !TextUtils.isEmpty(url) && android.util.Patterns.WEB_URL.matcher(url).matches();
    }

    public static void showKeyboard(android.app.Activity activity) {
        android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.toggleSoftInput(android.view.inputmethod.InputMethodManager.SHOW_FORCED, 0);
    }

    /** Colours the drawable (its own copy). */
    public static void tintDrawable(android.graphics.drawable.Drawable drawable, int color) {
        if (drawable != null)
            drawable.mutate().setColorFilter(color, android.graphics.PorterDuff.Mode.SRC_IN);
    }

    /** Gives a shape drawable a stroke of the colour, strokeDp wide; other drawables are tinted. */
    public static void tintDrawable(Context context, android.graphics.drawable.Drawable drawable, int color, int strokeDp) {
        if (drawable instanceof android.graphics.drawable.GradientDrawable)
            ((android.graphics.drawable.GradientDrawable) drawable.mutate()).setStroke(convertDpToPx(context, strokeDp), color);
        else
            tintDrawable(drawable, color);
    }

    /** Records a completed purchase (order may be null when its details are not known). */
    public static void trackPurchase(api.ApiModels.Order order) {
        AnalyticsTracker.getInstance().trackOrderPlaced(order);
    }

    /**
     * The directives every storefront query carries: @inContext with the current market country
     * and the app language, so prices and texts come for them; none before either is known.
     */
    public static java.util.List<shop.graphql.GraphQLDirective> getContextDirectives() {
        java.util.List<shop.graphql.GraphQLDirective> directives = new java.util.ArrayList<>();
        model.Country country = BelritoApplication.instance.currentCountry;
        // The country code is upper-cased for the directive.
        String countryCode = country != null && !TextUtils.isEmpty(country.code) ? country.code.toUpperCase(Locale.ROOT) : null;
        // Before the localization is loaded (at the start) the market of the chosen currency applies (saveCurrency).
        if (country == null)
            countryCode = BelritoApplication.instance.preferences.getString("currencyCountryCode", null);
        String language = BelritoApplication.instance.preferences.getString("languageCode", null);
        // A language such as "pt-BR" becomes "PT_BR".
        String languageCode = !TextUtils.isEmpty(language) ? language.replace('-', '_').toUpperCase(Locale.ROOT) : null;
        // Without either value no directive is added, and the list is empty.
        if (countryCode != null || languageCode != null)
            directives.add(new shop.graphql.InContextDirective(countryCode, languageCode));
        return directives;
    }

    /** Opens the product's detail screen; source names where it was opened from (e.g. "basket"). */
    public static void openProduct(Context context, model.Product product, int position, String[] ids, String source) {
        if (product == null)
            return;
        android.content.Intent intent = new android.content.Intent(context, getActivityClass("productDetail", true));
        // getId stands in when the product has no productId.
        intent.putExtra("productId", product.getProductId() != null ? product.getProductId() : product.getId());
        intent.putExtra("position", position);
        intent.putExtra("from", source);
        context.startActivity(intent);
    }

    // ---- ids, prices, pickup, session, navigation (basket, checkout and account callbacks) ----

    /** The last segment of a storefront id: "gid://shopify/ProductVariant/42" gives "42". */
    public static String toPlainId(String id) {
        if (id == null)
            return null;
        // Unlike idSegment, this does not decode a base64 id first; it only cuts at '?' and the
        // last '/'.
        int q = id.indexOf('?');
        String path = q >= 0 ? id.substring(0, q) : id;
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** The product id as analytics report it (its last segment). */
    public static String extractId(String id) {
        return toPlainId(id);
    }

    /** A price as a plain amount; a missing price counts 0. */
    public static double toAmount(Double price) {
        return price != null ? price : 0d;
    }

    /** The category id in the form search providers take (its last segment). */
    public static String formatCategoryId(String categoryId) {
        return toPlainId(categoryId);
    }

    public static String getSelectedPickupLocationId() {
        return BelritoApplication.instance.preferences.getString("selectedPickupLocationId", null);
    }

    public static void setSelectedPickupLocation(models.PickupLocation location) {
        // A null location stores null, which SharedPreferences treats as removing the key.
        BelritoApplication.instance.preferences.edit().putString("selectedPickupLocationId", location != null ? location.getId() : null).apply();
    }

    public static void clearSelectedPickupLocation() {
        BelritoApplication.instance.preferences.edit().remove("selectedPickupLocationId").apply();
    }

    /** Ends the customer session: the stored customer and token go, and the app browses as a guest. */
    public static void signOut() {
        BasketUtils.clearCustomer(io.realm.Realm.getDefaultInstance());
        BelritoApplication.instance.preferences.edit().remove("shopifyToken").apply();
        BelritoApplication.instance.loggedIn = false;
        AnalyticsHelper.getInstance().setGuestUser(true);
    }

    /** Whether a network connection is up. */
    public static boolean isNetworkAvailable(Context context) {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    /** Opens the URL in the browser. */
    public static void openUrl(Context context, String url) {
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url));
        // A context that is not an activity needs NEW_TASK to start an activity.
        if (!(context instanceof android.app.Activity))
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** As prepareHtml(context, html); the page needs no context. */
    public static String prepareHtml(String html) {
        return prepareHtml(null, html);
    }

    /** Wraps an HTML fragment in a page that fits the screen width. */
    public static String prepareHtml(Context context, String html) {
        // A null fragment gives a page with an empty body.
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"></head><body>"
                + (html != null ? html : "") + "</body></html>";
    }

    /**
     * Opens a product list (listType "TYPE1", ...) of the category in the activity's container;
     * queryOptions carries the sort and filters, contentType the kind of list.
     */
    public static void openProductList(android.app.Activity activity, String listType, String listId, String categoryId,
                                       String title, model.QueryOptions queryOptions, String contentType) {
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString("listType", listType);
        bundle.putString("listId", listId);
        bundle.putString("categoryId", categoryId);
        bundle.putString("title", title);
        if (queryOptions != null)
            bundle.putSerializable("queryOptions", queryOptions);
        // The list screen's own arguments: the collection's products (all products without one), its title and sort.
        bundle.putString("from", categoryId != null ? "CATEGORY" : "ALL_PRODUCT");
        bundle.putString("menuName", title);
        // sortKey carries the same QueryOptions object as queryOptions, possibly null.
        bundle.putSerializable("sortKey", queryOptions);
        com.belrito.base.activity.BelritoBaseActivity host = (com.belrito.base.activity.BelritoBaseActivity) activity;
        com.belrito.base.fragment.BaseFragment fragment = createFragment(contentType, true, host, bundle);
        host.replaceFragment(app.R.id.container, host, fragment, "productList", (short) 0);
    }

    /** The highest price the search answer's price filter allows, or null without one. */
    public static Float findMaxPrice(java.util.List<api.ApiModels.SearchFilter> filters) {
        if (filters == null)
            return null;
        for (api.ApiModels.SearchFilter filter : filters) {
            // Only PRICE_RANGE filters whose values are a list are read.
            if (!"PRICE_RANGE".equals(filter.getType()) || !(filter.get("values") instanceof java.util.List))
                continue;
            for (Object value : (java.util.List<?>) filter.get("values")) {
                Object input = value instanceof api.ApiModels.Model ? ((api.ApiModels.Model) value).get("input") : null;
                if (!(input instanceof String))
                    continue;
                try {
                    // The input is JSON text such as {"price":{"min":0,"max":120}}. The first
                    // value with a max wins, here 120.
                    com.google.gson.JsonObject price = com.google.gson.JsonParser.parseString((String) input).getAsJsonObject().getAsJsonObject("price");
                    if (price != null && price.has("max"))
                        return price.get("max").getAsFloat();
                } catch (RuntimeException notJson) {
                    // A value whose input is not the price object is skipped.
                }
            }
        }
        return null;
    }

    /** Whether the chooser's currency list (the shop's markets) applies: the same test as isCurrencySelectionEnabled. */
    public static boolean isMultiCurrencyEnabled() {
        return isCurrencySelectionEnabled();
    }

    /** Makes the currency the app's current one and remembers it ("currencyCode" preference). */
    public static void saveCurrency(model.Currency currency) {
        BelritoApplication.instance.setCurrency(currency);
        // A null currency stores null, which removes the "currencyCode" key.
        BelritoApplication.instance.preferences.edit().putString("currencyCode", currency != null ? currency.code : null).apply();
        // The first market selling in the currency is the country the storefront is asked in from now on (getContextDirectives).
        if (currency != null && BelritoApplication.instance.availableCountries != null) {
            for (model.Country country : BelritoApplication.instance.availableCountries) {
                // The first country in list order that sells in the currency wins. Its code is
                // stored even if it is null.
                if (country.currency != null && currency.code.equals(country.currency.code)) {
                    BelritoApplication.instance.preferences.edit().putString("currencyCountryCode", country.code).apply();
                    break;
                }
            }
        }
    }

    /** Whether choosing a currency also switches to that currency's language. */
    public static boolean isLanguageLinkedToCurrency() {
        return BelritoApplication.instance.preferences.getBoolean("languageLinkedToCurrency", false);
    }

    /** An amount's number (0 for none or unreadable text such as ""). */
    public static double parseAmount(String amount) {
        if (TextUtils.isEmpty(amount))
            return 0d;
        try {
            return Double.parseDouble(amount);
        } catch (NumberFormatException notNumber) {
            return 0d;
        }
    }

    /** An order's transaction id: the numeric part of its id ("gid://shopify/Order/12?key=x" gives "12"). */
    public static String toTransactionId(String orderId) {
        return idSegment(orderId);
    }

    /** Whether this is the app builder's preview app (build flavor "preview"); a shop's own app is live. */
    public static boolean isPreview() {
        try {
            // FLAVOR is read by reflection. Any failure, such as a build without the field, counts
            // as live.
            return "preview".equals(com.belrito.BuildConfig.class.getField("FLAVOR").get(null));
        } catch (Exception noFlavor) {
            return false;
        }
    }

    public static boolean isLiveEnvironment() {
        return !isPreview();
    }

    /** The app language sent with backend requests (see getLanguageCode). */
    public static String getLanguage() {
        return getLanguageCode(BelritoApplication.instance);
    }

    /** The screen key of the first screen after start-up: the main screen. */
    public static String getStartPage() {
        return getMainScreenName();
    }

    /** The device as /authenticate describes it: platform, OS version, maker, model, app version and device id. */
    public static java.util.Map<String, Object> getDeviceInfo() {
        // LinkedHashMap keeps the keys in the order they are put.
        java.util.LinkedHashMap<String, Object> info = new java.util.LinkedHashMap<>();
        info.put("platform", "ANDROID");
        info.put("osVersion", android.os.Build.VERSION.RELEASE);
        info.put("manufacturer", android.os.Build.MANUFACTURER);
        info.put("model", android.os.Build.MODEL);
        String appVersion = null;
        try {
            appVersion = BelritoApplication.instance.getPackageManager()
                    .getPackageInfo(BelritoApplication.instance.getPackageName(), 0).versionName;
        } catch (Exception unknown) {
            // left out
        }
        // A failed lookup leaves appVersion null, but the key is still present.
        info.put("appVersion", appVersion);
        info.put("deviceId", getDeviceId());
        info.put("language", getLocale().toString());
        return info;
    }

    /** Forgets what the previously previewed app left in the preferences: its cached start-up data, favorites and customer token. */
    public static void resetPreviewData() {
        BelritoApplication.instance.preferences.edit()
                .remove("initialDataJson").remove("multiShowcaseJson").remove("showcaseJson").remove("reviewSortJson")
                .remove("favoriteteList").remove("favoriteOrder").remove("shopifyToken").remove("multiStoreSelectedStore")
                .apply();
    }

    /**
     * A product's price for a list: the price, and when the compare-at price is higher the
     * compare-at price beside it (struck through when strike is set; before the price when
     * compareFirst is set). The colours apply when given.
     */
    public static CharSequence formatPrice(Double price, String comparePrice, Integer priceColor, Integer compareColor,
                                           boolean strike, boolean compareFirst) {
        model.Currency currency = BelritoApplication.instance.getCurrency();
        String code = currency != null ? currency.code : null;
        android.text.SpannableStringBuilder text = new android.text.SpannableStringBuilder();
        android.text.SpannableString priceText = new android.text.SpannableString(formatPrice(code, price));
        if (priceColor != null)
            priceText.setSpan(new android.text.style.ForegroundColorSpan(priceColor), 0, priceText.length(), 0);
        // The compare price is shown only when strictly higher: 20 against 15 shows both, 15
        // against 15 only the price. Unreadable text parses to 0 and is never shown.
        Double compare = TextUtils.isEmpty(comparePrice) ? null : parseAmount(comparePrice);
        if (compare == null || price == null || compare <= price)
            return text.append(priceText);
        android.text.SpannableString compareText = new android.text.SpannableString(formatPrice(code, compare));
        if (strike)
            compareText.setSpan(new android.text.style.StrikethroughSpan(), 0, compareText.length(), 0);
        if (compareColor != null)
            compareText.setSpan(new android.text.style.ForegroundColorSpan(compareColor), 0, compareText.length(), 0);
        // The two prices are separated by a single space.
        return compareFirst ? text.append(compareText).append(' ').append(priceText)
                : text.append(priceText).append(' ').append(compareText);
    }

    /** Colours the view's icons (its compound drawables). */
    public static void applyTextColor(android.widget.TextView view, int color) {
        for (android.graphics.drawable.Drawable icon : view.getCompoundDrawablesRelative()) {
            // The four slots are start, top, end and bottom; any of them may be null.
            if (icon != null)
                tintDrawable(icon, color);
        }
    }

    /** The directives of storefront queries (getContextDirectives). */
    public static java.util.List<shop.graphql.GraphQLDirective> queryDirectives() {
        return getContextDirectives();
    }

    /** A checkout's token: the last segment of its id without the key ("gid://shopify/Checkout/abc?key=k" gives "abc"). */
    public static String checkoutToken(shop.graphql.EntityId checkoutId) {
        return checkoutId != null ? idSegment(checkoutId.value) : null;
    }

    /** Forgets the basket's checkout (a new one is created when it is next needed). */
    public static void clearCheckout() {
        BelritoApplication.instance.setCheckout(null);
    }

    /**
     * The product metafields the app asks for with every product: the "metafieldIdentifiers"
     * setting, "namespace.key" entries separated by commas (none when it is not set).
     */
    public static java.util.ArrayList<api.ApiModels.MetafieldIdentifier> getMetafieldIdentifiers() {
        java.util.ArrayList<api.ApiModels.MetafieldIdentifier> list = new java.util.ArrayList<>();
        String setting = model.FeatureFlags.getConfigValue("metafields", "identifiers");
        if (setting == null)
            return list;
        // "custom.size, a.b.color" gives (custom, size) and (a.b, color). An entry with no dot, or
        // starting with one, is skipped.
        for (String entry : setting.split(",")) {
            String e = entry.trim();
            int dot = e.lastIndexOf('.');
            if (dot > 0)
                list.add(new api.ApiModels.MetafieldIdentifier(e.substring(0, dot), e.substring(dot + 1)));
        }
        return list;
    }

    /** The main screen's class, for the menu style in use. */
    public static Class getMainActivityClass() {
        return getMainActivityClass(getMainMenuStyle(), false);
    }

    /** The screen class to open for a screen class (the class itself). */
    public static Class resolveActivityClass(Class activityClass, boolean themed) {
        return activityClass;
    }

    /** Logs that a storefront operation (e.g. "reCreateCheckout") failed. */
    public static void logFailure(String operation) {
        android.util.Log.w("Shopify", operation + " failed");
    }

    /** The storefront token of the stored shop (null before a shop is stored). */
    public static String getApiToken() {
        entities.ShopEntity shop = BasketUtils.getShopSettings(io.realm.Realm.getDefaultInstance());
        return shop != null ? shop.getStorefrontToken() : null;
    }

    /** A search provider's endpoint as requests use it: without trailing slashes (null stays null). */
    public static String getBaseUrl(String endpoint) {
        // Trailing slashes go: a trailing "//" is removed whole.
        return endpoint == null ? null : endpoint.replaceAll("/+$", "");
    }

    // ---- web pages: store links, blogs ----

    /** Whether the URI's path has the segment ("products" in /products/shirt). */
    public static boolean hasPathSegment(android.net.Uri uri, String segment) {
        return uri != null && uri.getPathSegments().contains(segment);
    }

    /** The screen class of a page key ("basket", ...), as getActivityClass. */
    public static Class buildPageIntent(String screen, boolean themed) {
        return getActivityClass(screen, themed);
    }

    /** The dialog shown while a link's target is fetched. */
    public static android.app.AlertDialog createWaitDialog(Context context) {
        return createProgressDialog(context);
    }

    public static android.app.AlertDialog createLoadingDialog(Context context) {
        return createProgressDialog(context);
    }

    /** A store page's address for the web view: a path (as /pages/faq) is put on the shop's web address when absolute is set. */
    public static String buildUrl(String url, boolean absolute) {
        // Full http(s) addresses, null, and paths without absolute set come back unchanged.
        if (url == null || !absolute || url.startsWith("http"))
            return url;
        String domain = BasketUtils.getShopConfig(io.realm.Realm.getDefaultInstance()).getDomain();
        return (domain.startsWith("http") ? domain : "https://" + domain) + url;
    }

    /** The basket key (the variant's global id) of a variant id from a web page. */
    public static String formatVariantId(String variantId) {
        return toVariantId(variantId);
    }

    /** The product's global id of a product id from a web page. */
    public static String formatProductId(String productId) {
        return toProductId(productId);
    }

    /**
     * Opens a store blog link: /blogs/{blog} opens the blog's articles (CommonBlogActivity),
     * /blogs/{blog}/{article} the article (BlogArticleDetailActivity), each once the storefront has
     * answered; finishActivity then closes the screen the link was in.
     */
    public static void openBlog(android.net.Uri uri, Context context, Boolean finishActivity) {
        java.util.List<String> segments = uri.getPathSegments();
        int at = segments.indexOf("blogs");
        // "blogs" must be followed by a blog handle. Otherwise nothing opens and no dialog is
        // shown.
        if (at < 0 || at + 1 >= segments.size())
            return;
        android.app.AlertDialog dialog = createWaitDialog(context);
        dialog.show();
        // A third segment after "blogs" is the article handle.
        if (at + 2 < segments.size()) {
            app.shopify.CheckoutGraphQlService.updateCheckoutField(segments.get(at + 1), segments.get(at + 2), (ok, args) ->
                    new android.os.Handler(android.os.Looper.getMainLooper()).post(new OpenBlogArticleTask(dialog, ok, context, args, finishActivity)));
        } else {
            app.shopify.CheckoutGraphQlService.fetchCheckoutByToken(segments.get(at + 1), new DialogResultForwarder(dialog, context, finishActivity));
        }
    }

    /** Hides the soft keyboard from the activity's focused view. */
    public static void hideKeyboard(android.app.Activity activity) {
        android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        android.view.View focus = activity.getCurrentFocus();
        // Without a focused view there is no window token to hide the keyboard from.
        if (imm != null && focus != null)
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    /** The numeric id of a variant's storefront id ("gid://shopify/ProductVariant/42" gives 42). */
    public static Long getVariantId(shop.graphql.EntityId id) {
        return extractNumericId(id);
    }

    /** Opens the listed product's detail screen, as openProduct. */
    public static void openItem(Context context, model.Product product, int position, String[] ids, String source) {
        openProduct(context, product, position, ids, source);
    }

    /**
     * Adds the quantity of the product's variant to the basket, announces the change and offers
     * the basket (instant cart dialog, when on). A missing variant or one not for sale is not
     * added. The basket keeps variant and quantity only (the callers pass no customization,
     * attributes or discount); source names the screen that added. The tracker reports the add
     * (its generic event and each switched-on service).
     */
    public static void addToCart(com.belrito.base.activity.BelritoBaseActivity activity, model.Product product, models.Variant variant,
                                 Object customization, int quantity, java.util.Map<String, String> cartOptions, Object attributes,
                                 Object discount, String source) {
        // A missing variant, or one not for sale, returns before anything is recorded, posted or
        // shown.
        if (variant == null || !variant.isAvailableForSale())
            return;
        com.belrito.BelritoApplication.instance.addToCart(variant.getId(), quantity);
        AnalyticsTracker.getInstance().trackAddToCart(product, variant, quantity, getBasketId());
        org.greenrobot.eventbus.EventBus.getDefault().post(new events.BasketUpdatedEvent());
        new AlertHelper(activity).showInstantCartDialog();
    }

    public static boolean containsPathSegment(android.net.Uri uri, String segment) {
        return hasPathSegment(uri, segment);
    }

    /** Opens a store link of the showcase web page natively: a blog or article link (openBlog). */
    public static void openUrl(android.net.Uri uri, Context context, Boolean finishActivity) {
        openBlog(uri, context, finishActivity);
    }

    /** The screen class for a screen key, as getActivityClass. */
    public static Class findActivityClass(String screen, boolean themed) {
        return getActivityClass(screen, themed);
    }

    /** A price with its currency ("12.50 EUR"), the amount given as a number or as the API's amount text. */
    public static String formatPrice(Double value, String currency) {
        return formatPrice(currency, value);
    }

    public static String formatPrice(String amount, String currency) {
        return formatPrice(currency, parseAmount(amount));
    }

    /** The loyalty credit taken off the order (none while no credit is redeemed, see BelritoApplication.hasCredit). */
    public static double creditAmount() {
        return 0.0;
    }

    public static void showToast(android.content.Context context, String message) {
        android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_SHORT).show();
    }

    /** The signed-in user the analytics events are sent for; null after the session ends. */
    public static Object currentUser;

    public static void setCurrentUser(Object user) {
        currentUser = user;
    }

    /** The screen key the app returns to after a checkout (the main screen). */
    public static String getDefaultTarget() {
        return getMainScreenName();
    }

    /**
     * Opens the app's screen for a store link (a deep link or launch URL): a product link
     * (/products/handle) its detail screen, a collection link (/collections/handle) its product
     * list; other links open in the browser.
     */
    public static void openDeepLink(android.app.Activity activity, String url) {
        if (TextUtils.isEmpty(url))
            return;
        android.net.Uri uri = android.net.Uri.parse(url);
        // "products" is tested before "collections", so a link holding both segments opens the
        // product.
        if (hasPathSegment(uri, "products"))
            LinkNavigator.openProduct(activity, uri.getLastPathSegment(), url, new java.util.ArrayList(), null, false);
        else if (hasPathSegment(uri, "collections"))
            LinkNavigator.openCollection(activity, uri.getLastPathSegment(), url, new java.util.ArrayList(), null, false);
        else if (android.webkit.URLUtil.isNetworkUrl(url))
            openUrl(activity, url);
    }

    /** Asks the Storefront for the basket's checkout again by its id; CheckoutByIdHandler keeps the answer. */
    public static void refreshCart(api.ApiModels.Cart cart) {
        app.shopify.CheckoutGraphQlService.fetchById(cart.getId(), (success, args) -> {
        });
    }
    /** The theme's primary colour (the address list's step bar and next button). */
    public static int getPrimaryColor() {
        return getThemeColor();
    }

    /** The text colour on primary-coloured buttons. */
    public static int getTextColor() {
        return getButtonTextColor();
    }

    /** Gives a button the colour as its background. */
    public static void applyButtonColor(android.view.View button, int color) {
        tintBackground(button, color);
    }
    /** As openProductList(Activity, …) from a fragment's context, which is its activity (ViewClickDispatcher). */
    public static void openProductList(Context context, String listType, String listId, String categoryId,
                                       String title, model.QueryOptions queryOptions, String contentType) {
        openProductList((android.app.Activity) context, listType, listId, categoryId, title, queryOptions, contentType);
    }

    /** Opens the list screen the intent names with the list's name, title, items, query options and source ("from") as extras. */
    public static void openProductList(Context context, String name, String title, java.util.ArrayList items,
                                       model.QueryOptions queryOptions, String source, android.content.Intent intent) {
        intent.putExtra("name", name);
        intent.putExtra("title", title);
        intent.putExtra("items", items);
        intent.putExtra("queryOptions", queryOptions);
        intent.putExtra("from", source);
        context.startActivity(intent);
    }
    /** The storefront variant id of a numeric variant id (the basket's line key). */
    public static String buildVariantId(String id) {
        return toVariantId(id);
    }

    /** queryDirectives under the name the address reload calls. */
    public static java.util.List<shop.graphql.GraphQLDirective> getQueryDirectives() {
        return queryDirectives();
    }
    /** The directives of storefront mutations, as ShippingCheckoutTask names them (getContextDirectives). */
    public static java.util.List<shop.graphql.GraphQLDirective> getQueryContext() {
        return getContextDirectives();
    }
    /**
     * Calls the number (the phone quick action, MultiActionRunnable 2): with CALL_PHONE granted the
     * call starts at once, otherwise onMissing runs (it asks for the permission).
     */
    public static void requestPermission(android.app.Activity activity, Runnable onMissing, String phone) {
        if (androidx.core.content.ContextCompat.checkSelfPermission(activity, android.Manifest.permission.CALL_PHONE)
                == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            // ACTION_CALL needs CALL_PHONE, which is checked just above. The number is appended to
            // "tel:" as given.
            activity.startActivity(new android.content.Intent(android.content.Intent.ACTION_CALL, android.net.Uri.parse("tel:" + phone)));
        } else {
            onMissing.run();
        }
    }
    /** The plain id (last segment) of a storefront id, as analytics report it. */
    public static String extractId(shop.graphql.EntityId id) {
        return id != null ? toPlainId(id.value) : null;
    }
    /** The numeric id of an order line's variant (the events' item id). */
    public static Long getLineItemVariantId(shop.graphql.EntityId id) {
        return extractNumericId(id);
    }
    /** The order id as analytics report it (the numeric part of its storefront id). */
    public static String formatOrderId(String id) {
        return idSegment(id);
    }

    /** A product id in the encoded (base64) form product queries take. */
    public static String encodeProductId(shop.graphql.EntityId id) {
        return encodeEntityId(id);
    }

    /** The basket key of a variant id: its storefront global id. */
    public static String encodeVariantId(String id) {
        return toVariantId(id);
    }

    /** A price amount as a number; a missing or unreadable amount counts 0. */
    public static Float toFloat(String amount) {
        try {
            // A null amount counts as 0, and unreadable text counts as 0 too.
            return amount != null ? Float.valueOf(amount) : 0f;
        } catch (NumberFormatException notANumber) {
            return 0f;
        }
    }
    /** The screen key the checkout's end opens (the start page, as getDefaultTarget). */
    public static String getOrderScreenKey() {
        return getDefaultTarget();
    }

    /** The screen class for a screen key, as getActivityClass. */
    public static Class getThemeActivity(String screen, boolean themed) {
        return getActivityClass(screen, themed);
    }

    /** The id of the stored product's first variant (the one a one-tap add puts in the basket), or null. */
    public static String getDefaultVariant(String productId) {
        model.Product product = BasketUtils.findProduct(Realm.getDefaultInstance(), productId);
        // Null when the product is not stored or has no variants.
        return product == null || product.getVariants() == null || product.getVariants().isEmpty() ? null : product.getVariants().get(0).getId();
    }
    /** The amount text as a number (0 when there is none). */
    public static double toDouble(String amount) {
        // Unlike parseAmount, unreadable text here throws NumberFormatException.
        return amount != null ? Double.parseDouble(amount) : 0.0;
    }


    /** The directives of storefront mutations (getContextDirectives). */
    public static java.util.List<shop.graphql.GraphQLDirective> getRequestDirectives() {
        return getContextDirectives();
    }

    /** The account was deleted at the backend: the customer session ends as on logout. */
    public static void onAccountDeleted() {
        signOut();
    }

    /** A backend call answered 404 (the thing the screen shows no longer exists): the screen closes. */
    public static void handleNotFound(android.app.Activity activity) {
        if (activity != null && !activity.isFinishing())
            activity.finish();
    }

    /**
     * Makes the user the chat's user: the chat calls (ChatListScreen, ChatScreen, MessageScreenActivity)
     * keep the chats under its email. The callback gets true when there is an email to chat under.
     */
    public static void updateChatUser(models.ChatUser user, ResultCallback callback) {
        BelritoApplication.instance.chatUser = user;
        // The callback gets true only with a non-empty email. The user is stored even when it has
        // none.
        callback.onResult(user != null && !TextUtils.isEmpty(user.email), user);
    }

    /** The email the user's chats are kept under: the signed-in customer's, else the one a guest gave. */
    public static String getChatEmail() {
        models.ChatUser user = BelritoApplication.instance.chatUser;
        if (user != null && !TextUtils.isEmpty(user.email))
            return user.email;
        Customer customer = BasketUtils.getCustomer(Realm.getDefaultInstance());
        if (customer != null && !TextUtils.isEmpty(customer.getEmail()))
            return customer.getEmail();
        // The order is: the chat user's email, then the stored customer's, then the "email"
        // preference, possibly null.
        return BelritoApplication.instance.preferences.getString("email", null);
    }

    /**
     * Flips the stored product's favorite flag (the product page's heart, a list card's); the
     * "favoriteteList" preference follows it. Returns whether it is now a favorite.
     */
    public static boolean toggleFavorite(model.Product product) {
        Realm realm = Realm.getDefaultInstance();
        // Realm transactions cannot nest, so an open one is committed before the flip gets its
        // own.
        if (realm.isInTransaction())
            realm.commitTransaction();
        realm.beginTransaction();
        product.favorite = !product.favorite;
        realm.commitTransaction();
        // The favorites are kept in the "favoriteteList" preference (product gids), which the
        // start-up reads back (SessionInitializer.syncFavorites) and the stored products follow.
        java.util.Set<String> favorites = new java.util.HashSet<>(BelritoApplication.instance.preferences
                .getStringSet("favoriteteList", new java.util.HashSet<>()));
        String id = AppUtils.toProductId(product.getId());
        if (product.favorite) {
            favorites.add(id);
            // The order value is the size before adding, so favourites are numbered 0, 1, 2 in the
            // order added.
            BelritoApplication.instance.getFavoriteOrder().put(id, BelritoApplication.instance.getFavoriteOrder().size());
        } else {
            favorites.remove(id);
            BelritoApplication.instance.getFavoriteOrder().remove(id);
        }
        BelritoApplication.instance.preferences.edit().putStringSet("favoriteteList", favorites).apply();
        return product.favorite;
    }

    /** The tab-bar screen's toolbar button (ReviewNavClickListener): the chat, as the drawer screen's chat button opens it. */
    public static void handleToolbarClick(android.app.Activity activity) {
        Class<?> chat = getActivityClass("SHOPNEY_MESSAGE", false);
        // A build without the chat screen leaves the button doing nothing.
        if (chat != null)
            activity.startActivity(new android.content.Intent(activity, chat));
    }

    /** Opens the search screen, as the menu's SEARCH item does (SearchFocusRunnable's other branch). */
    public static void openScreen(Context context) {
        context.startActivity(new android.content.Intent(context, getActivityClass("SEARCH", false)));
    }

    /** Opens the user's chat list (ChatListScreen). */
    public static void openChatList(android.app.Activity activity) {
        activity.startActivity(new android.content.Intent(activity, com.belrito.base.activity.chat.ChatListScreen.class));
    }

    /** An article's id as the events send it: the last segment of its storefront id. */
    public static String getBlogId(String id) {
        return idSegment(id);
    }

    /** Whether the text has the form of an e-mail address. */
    public static boolean isValidEmail(CharSequence email) {
        // A null text counts as not an e-mail address.
        return email != null && android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** Gives a shape drawable (a field's background) a stroke of the colour, widthDp wide. */
    public static void setDrawableStroke(Context context, android.graphics.drawable.Drawable drawable, int color, int widthDp) {
        // For a DrawableContainer, such as a state list, only the current state's drawable gets
        // the stroke. Non-shape drawables are left as they are.
        android.graphics.drawable.Drawable shape = drawable instanceof android.graphics.drawable.DrawableContainer ? drawable.getCurrent() : drawable;
        if (shape instanceof android.graphics.drawable.GradientDrawable)
            ((android.graphics.drawable.GradientDrawable) shape.mutate()).setStroke(Math.round(widthDp * context.getResources().getDisplayMetrics().density), color);
    }

    /** Marks a field's border in the colour (an error), as setDrawableStroke does. */
    public static void tintBorder(Context context, android.graphics.drawable.Drawable drawable, int color, int widthDp) {
        setDrawableStroke(context, drawable, color, widthDp);
    }

}
