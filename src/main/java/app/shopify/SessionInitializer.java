/*
 * Runs the app's start-up and also offers static product-query helpers. syncFavorites resets the
 * per-run state, gathers favorite, cart and deep-link product ids into the application's
 * productIds and pendingProductIds, and then calls authenticate. A successful authenticate leads
 * to fetchAppConfig, and applyInitialData turns the initial-data DTO into Realm entities before
 * initSdks or persistInitialData builds the translated menu. Loaders add their names to
 * loadedSections, and runOnMainThread posts onAppOpen only once that list is empty. onAppOpen
 * sends analytics, starts the first screen with the deep-link extras and finishes the launching
 * Activity.
 */
package app.shopify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.fatboyindustrial.gsonjodatime.Converters;
import com.fatboyindustrial.gsonjodatime.DateTimeConverter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.LinkedTreeMap;
import com.belrito.BuildConfig;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonLoginActivity;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.ApplicationConfigEndpointsApi;
import io.swagger.client.api.AuthenticationEndpointsApi;
import io.swagger.client.api.IntegrationEndpointsApi;
import io.swagger.client.api.LocationEndpointsApi;
import io.swagger.client.api.LoyaltyIntegrationEndpointsApi;
import io.swagger.client.api.NotificationEndpointsApi;
import io.swagger.client.api.ShowcaseEndpointsApi;
import io.swagger.client.model.ApplicationConfigInitialDataDto;
import io.swagger.client.model.ApplicationMessage;
import io.swagger.client.model.AuthenticateDto;
import io.swagger.client.model.AuthenticateResponseDto;
import io.swagger.client.model.CartWidgetConfigDto;
import io.swagger.client.model.CartWidgetDto;
import io.swagger.client.model.CartWidgetSectionDto;
import io.swagger.client.model.CurrencyRateDto;
import io.swagger.client.model.CurrencyRateResponseDto;
import io.swagger.client.model.DiscountCode;
import io.swagger.client.model.ForceUpdate;
import io.swagger.client.model.InitialDataConfigDto;
import io.swagger.client.model.InstalmentConfigDto;
import io.swagger.client.model.LoyaltyLionCredentialDTO;
import io.swagger.client.model.LoyaltyLionInitRequestDTO;
import io.swagger.client.model.MarketingPermission;
import io.swagger.client.model.MenuDtoV2;
import io.swagger.client.model.NotificationOfflineDTO;
import io.swagger.client.model.PaymentOptionDTO;
import io.swagger.client.model.ProductToEnableByIdDto;
import io.swagger.client.model.ShopConfigDTO;
import io.swagger.client.model.SmileCredentialDTO;
import io.swagger.client.model.SmileInitDTO;
import io.swagger.client.model.ThemeConfigDTO;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;

import analytics.AlertHelper;
import analytics.AnalyticsHelper;
import analytics.AnalyticsTracker;
import analytics.AppUtils;
import analytics.BasketUtils;
import analytics.BitmapLoadCallback;
import analytics.BooleanCallback;
import analytics.BooleanFlagCallback;
import analytics.CheckoutListener;
import analytics.CollectionParseCallback;
import analytics.JsonContentRequest;
import analytics.LanguagesParseCallback;
import analytics.ListMergeCallback;
import analytics.ProductListCallback;
import analytics.ProductMapper;
import analytics.MainThreadListCallback;
import analytics.TranslationSkipRunnable;
import analytics.WeglotTranslator;
import app.callbacks.ResultDispatcher;
import app.callbacks2.CallbackAdapter;
import app.callbacks2.CustomerLoginResult;
import app.callbacks2.CustomerLogoutResult;
import app.callbacks2.LoginCallback;
import app.callbacks2.ProductBatchQuery;
import app.callbacks3.ReviewCallback;
import app.callbacks3.ReviewCallbackHandler;
import app.callbacks3.SessionUtils;
import app.callbacks3.ShopRedirectRunnable;
import app.runner.MultiTaskRunnable;
import cart.CartIdProvider;
import customer.CustomerQuery;
import tracking.TrackHelper;
import tracking.TrackingEvent;
import downloadtracking.AnalyticsTracker.TrackerConfig;
import model.EventData;
import entities.AppConfigEntity;
import entities.AppMessage;
import model.CartItem;
import model.CartOption;
import entities.CartWidget;
import entities.CartWidgetConfig;
import entities.CartWidgetSection;
import models.Customer;
import model.FeatureFlags;
import entities.ForceUpdateEntity;
import entities.InstalmentConfig;
import entities.KeyValueEntity;
import entities.MarketingPermissionEntity;
import model.MenuItem;
import entities.MultiAppBundle;
import entities.OfflineNotification;
import entities.PaymentOption;
import model.Product;
import models.ProductLinkHolder;
import model.QueryOptions;
import entities.RealmString;
import entities.SearchCollection;
import entities.ShopEntity;
import model.ShowcaseEntity;
import model.ShowcaseGroupEntity;
import entities.SortSettings;
import entities.StoreEntity;
import model.ThemeSettings;
import entities.VariantRequest;
import errorlisteners.LanguagesErrorListener;
import app.callbacks2.CollectionQuery;
import events.BasketUpdatedEvent;
import events.CartItemEvent;
import filters.FilterItem;
import links.OpenUrlAction;
import listeners.GuestSessionResult;
import app.R;
import images.ImageLoader;
import images.ImageRequest;
import runnables.LocalesResultRunnable;
import shop.ShopQuery;
import translation.ParsedField;
import api.ApiCall;
import api.ApiModels;
import calls.ApiCallTask;
import helpers.BranchConfig;
import io.branch.referral.util.BranchEvent;
import shop.graphql.EntityId;
import shop.graphql.ErrorEntry;
import shop.graphql.Input;
import shopifyapi.QueryResult;

public class SessionInitializer {

    /**
     * Static, so every instance and every static helper share it, and each constructor call
     * replaces it. onAppOpen casts it to Activity to finish it, and authenticate's multi-store
     * branch casts it to CheckoutListener. On those paths the context of the last constructed
     * initializer must be both.
     */
    public static Context context;
    /**
     * Receives the start-up events: load started, error and cancelled. reportError checks it for
     * null, but syncFavorites and the force-update branch of applyInitialData call it directly, so
     * it must be set before either of them runs.
     */
    public CheckoutListener callback;
    /**
     * A deep-link target, like the fields below it. Each one is assigned only when the constructor
     * gets a non-null value (for launchUrl, a non-empty one), so a missing target stays null.
     * onAppOpen copies them into the start intent as extras, and syncFavorites adds the two
     * product ids to the product lists.
     */
    public String productId;
    public String shopifyProductId;
    public String shopifyVariantId;
    public String launchUrl;
    /**
     * Boxed so that "not opened from a notification" can stay null. onAppOpen tests
     * Boolean.TRUE.equals(notificationEnabled), so null and false both skip the notification-open
     * report.
     */
    public Boolean notificationEnabled;
    /**
     * Taken from the constructor argument only when isFromNotification is non-null; otherwise it
     * stays false even if true was passed.
     */
    public boolean abandonCart = false;
    /**
     * Holds the single categoryId when one was given; otherwise it stays empty.
     */
    public final ArrayList<String> categoryIds;
    public String categoryId;

    /**
     * The app token that authenticate is called with, both from syncFavorites and from the retry
     * inside the no-internet dialog.
     */
    public final String apiToken;

    /**
     * The application's own preferences object, not a separate file. prefsEditor is created once
     * in the constructor and reused by onAppOpen for synchronous commit() calls.
     */
    public final SharedPreferences preferences;
    public final SharedPreferences.Editor prefsEditor;
    /**
     * The default Realm, opened on the constructing thread. Realm instances are confined to the
     * thread that opened them, so applyInitialData and loadShowcaseProducts, which write through
     * this field, must run on that same thread.
     */
    public final Realm realm;
    public final ArrayList<String> pendingRequests;
    /**
     * Retry counters keyed by request name. Null means the map has not been created yet:
     * checkRetryLimit builds it on first use, and syncFavorites sets it back to null, which
     * restores every retry for the new run.
     */
    public HashMap<String, Integer> requestCounts;
    /**
     * Names of start-up sections still loading, such as "showcase", "reviewSort" and
     * "showcaseProducts"; runOnMainThread goes on only when the list is empty. It stays null until
     * syncFavorites creates it, so loaders and runOnMainThread must run after syncFavorites.
     */
    public ArrayList<String> loadedSections;

    /**
     * Captures the launch parameters and opens the Realm; network work does not start here but in
     * syncFavorites. As side effects, the device locale is saved as "defaultLocale" and the token
     * is published to the application singleton.
     */
    public SessionInitializer(Context context, final String token, @Nullable final String productId, @Nullable final String categoryId, @Nullable final String shopifyProductId, @Nullable final String shopifyVariantId, @Nullable final Boolean isFromNotification, final boolean abandonCart, final String launchUrl, CheckoutListener callback) {
        this.callback = callback;
        SessionInitializer.context = context;
        Locale deviceLocale;
        // From API 24 the configuration holds a locale list whose first entry is the primary
        // locale; older versions have only the single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            deviceLocale = BelritoApplication.instance.getResources().getConfiguration().getLocales().get(0);
        } else {
            deviceLocale = BelritoApplication.instance.getResources().getConfiguration().locale;
        }
        // Saved as language and country joined by '-', e.g. "en-US"; with no country it becomes
        // "en-". commit() writes synchronously, so later reads on this thread see the value at
        // once.
        BelritoApplication.instance.preferences
                .edit()
                .putString("defaultLocale", deviceLocale.getLanguage() + "-" + deviceLocale.getCountry())
                .commit();
        System.currentTimeMillis();
        this.apiToken = token;
        // Only a non-empty launchUrl is kept; an empty string leaves the field null.
        if (!TextUtils.isEmpty(launchUrl)) {
            this.launchUrl = launchUrl;
        }
        if (productId != null) {
            this.productId = productId;
        }
        if (shopifyProductId != null) {
            this.shopifyProductId = shopifyProductId;
        }
        if (shopifyVariantId != null) {
            this.shopifyVariantId = shopifyVariantId;
        }
        if (isFromNotification != null) {
            this.notificationEnabled = isFromNotification;
            this.abandonCart = abandonCart;
        }
        // Also copied to the application singleton, so code that reads
        // BelritoApplication.instance.apiToken sees the same app token.
        BelritoApplication.instance.apiToken = token;
        this.preferences = BelritoApplication.instance.preferences;
        this.prefsEditor = preferences.edit();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZ");
        this.realm = Realm.getDefaultInstance();
        this.pendingRequests = new ArrayList<>();
        this.categoryIds = new ArrayList<>();
        this.categoryId = categoryId;
        if (categoryId != null) {
            this.categoryIds.add(categoryId);
        }
    }

    /**
     * Removes from each stored showcase the group entries whose id no longer resolves through
     * BasketUtils.getShowcaseItem. The first pass over a showcase's groups only collects the
     * missing ids. The list is changed only when at least one id is missing, and then inside a
     * write transaction. If the showcase query fails, "getDbShowcaseList" is logged and nothing is
     * changed.
     */
    public final void removeUnavailableShowcases() {
        RealmResults<ShowcaseEntity> showcaseList = null;
        try {
            Realm showcaseRealm = Realm.getDefaultInstance();
            showcaseList = showcaseRealm.where(ShowcaseEntity.class).findAll();
        } catch (Exception e) {
            Log.e("showcaseTest", "getDbShowcaseList");
            showcaseList = null;
        }
        if (showcaseList != null) {
            Iterator<ShowcaseEntity> showcasesItr = showcaseList.iterator();
            while (showcasesItr.hasNext()) {
                ShowcaseEntity showcase = showcasesItr.next();
                ArrayList<String> showcaseGroupIdList = new ArrayList<>();
                RealmList<ShowcaseGroupEntity> showcaseGroups = showcase.getItems();
                Iterator<ShowcaseGroupEntity> groupsItr = showcaseGroups.iterator();
                while (groupsItr.hasNext()) {
                    ShowcaseGroupEntity showcaseGroup = groupsItr.next();
                    // A null result means no group with this id is stored, so the entry is listed
                    // for removal. Example: groups g1 and g2 where only g1 is stored →
                    // showcaseGroupIdList = [g2].
                    ShowcaseGroupEntity showcaseGroupFromDB = BasketUtils.getShowcaseItem(Realm.getDefaultInstance(), showcaseGroup.getId());
                    if (showcaseGroupFromDB == null) {
                        showcaseGroupIdList.add(showcaseGroup.getId());
                    }
                }

                if (!showcaseGroupIdList.isEmpty()) {
                    try {
                        Realm realm = Realm.getDefaultInstance();
                        // Realm does not allow beginTransaction while a transaction is already
                        // open on the thread, so an open one is committed first.
                        if (realm.isInTransaction()) {
                            realm.commitTransaction();
                        }
                        realm.beginTransaction();
                        RealmList<ShowcaseGroupEntity> showcaseGroupsToRemove = new RealmList<>();
                        // The first pass used up the iterator, so a fresh one is needed for the
                        // second pass.
                        groupsItr = showcaseGroups.iterator();
                        while (groupsItr.hasNext()) {
                            ShowcaseGroupEntity showcaseGroup = groupsItr.next();
                            if (showcaseGroupIdList.contains(showcaseGroup.getId())) {
                                showcaseGroupsToRemove.add(showcaseGroup);
                            }
                        }
                        // Removing from a managed RealmList only drops this showcase's links to
                        // the groups; it deletes no objects from the database.
                        showcase.getItems().removeAll(showcaseGroupsToRemove);
                        realm.commitTransaction();
                    } catch (Exception e) {

                    }
                }
            }
        }
    }

    /**
     * Posting to the main looper lets loaders call this from network callback threads; onAppOpen
     * then runs on the main thread after the current message. Each call that finds the list empty
     * posts its own onAppOpen, so a loader should call this once, after removing its section name.
     */
    public final void runOnMainThread() {
        // Start-up goes on to the app-open step only once no loading section is pending.
        if (!loadedSections.isEmpty()) return;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                onAppOpen();
            }
        });
    }

    /**
     * The last start-up step. It reports a notification open, sends the one-time download events
     * and sends app-open events to each enabled analytics SDK. It then picks the first screen,
     * starts it with the deep-link extras and finishes the launching Activity.
     */
    public final void onAppOpen() {
        // The reported target follows a fixed priority: shopifyProductId, then productId, then
        // categoryId, and otherwise the stored notification id as "TEXT". Example:
        // shopifyProductId and categoryId both set → reported as "PRODUCT" with shopifyProductId.
        if (Boolean.TRUE.equals(notificationEnabled)) {
            if (!TextUtils.isEmpty(shopifyProductId)) {
                AnalyticsTracker.getInstance().trackPushNotificationOpened(shopifyProductId, "PRODUCT");
            } else if (!TextUtils.isEmpty(productId)) {
                AnalyticsTracker.getInstance().trackPushNotificationOpened(productId, "PRODUCT");
            } else if (!TextUtils.isEmpty(categoryId)) {
                AnalyticsTracker.getInstance().trackPushNotificationOpened(categoryId, "CATEGORY");
            } else {
                AnalyticsTracker.getInstance().trackPushNotificationOpened(BelritoApplication.instance.notificationId, "TEXT");
            }

            // The request carries the application's access token and a new UUID in the request-id
            // header. The same id and the notification id go to NotificationReadCallback, so its
            // handling can refer back to this request. The call is made only when a notification
            // id is stored, and exceptions while sending are dropped.
            NotificationEndpointsApi notificationEndpointsApi = new NotificationEndpointsApi(BelritoApplication.instance.apiClient);
            BelritoApplication.instance.apiClient.setAccessToken(BelritoApplication.instance.accessToken);
            String requestId = UUID.randomUUID().toString();
            notificationEndpointsApi.apiClient.defaultHeaderMap.put("x-shopney-request-id", requestId);
            String notificationId = BelritoApplication.instance.notificationId;
            if (notificationId != null && !TextUtils.isEmpty(notificationId)) {
                try {
                    notificationEndpointsApi.d(notificationId, new NotificationReadCallback(SessionInitializer.this, notificationId, requestId));
                } catch (Exception e) {

                }
            }
        }
        // Runs only when a stored customer has an id. The id is parsed as an EntityId and reduced
        // by AppUtils.getNumericId before it is passed on as a string.
        if (FeatureFlags.isCustomerAnalyticsEnabled()) {
            Customer customer = BasketUtils.getCustomer(Realm.getDefaultInstance());
            if (customer != null && !TextUtils.isEmpty(customer.getId()))
                wa.a_2.d(String.valueOf(AppUtils.getNumericId(new EntityId(customer.getId()))));

        }
        // "firstDownload" stays false until the first start that gets this far. The flag is
        // committed only at the end of this block, so if the process dies before then, the
        // download events are sent again on the next start.
        if (!preferences.getBoolean("firstDownload", false)) {
            AnalyticsTracker.getInstance();
            AnalyticsHelper downloadHelper = AnalyticsHelper.getInstance();
            EventData downloadEvent = downloadHelper.eventData;
            // The helper's eventData is one shared object: it is reset and sent, then reset again
            // and queued, so both calls receive the same instance.
            downloadEvent.reset();
            downloadHelper.sendEvent(downloadEvent);
            EventData queuedEvent = downloadHelper.eventData;
            queuedEvent.reset();
            downloadHelper.queueEvent(queuedEvent);
            AnalyticsHelper.getInstance();
            if (FeatureFlags.isCustomerAnalyticsEnabled()) {
                HashMap map = new HashMap<>();
                map.put("entity", "app");
                wa.a_2.b().a("app_download", map);
            }
            AnalyticsHelper installHelper = AnalyticsHelper.getInstance();
            // Install tracking runs only when the helper has it enabled. It is keyed by app
            // version, not by the firstDownload flag above.
            if (installHelper.isInstallTrackingEnabled()) {
                TrackingEvent tracker = installHelper.installTracker;
                TrackHelper trackerWrapper = new TrackHelper(tracker);
                TrackerConfig options = new TrackerConfig();
                uf.d_2 config = installHelper.installConfig;
                downloadtracking.AnalyticsTracker installEvent = new downloadtracking.AnalyticsTracker(config);
                TrackingEvent target = trackerWrapper.baseEvent;
                // The key has the form "downloaded:<package>:<version>". It uses versionName and
                // falls back to versionCode when versionName is null; e.g. a null versionName with
                // versionCode 42 gives "downloaded:<package>:42".
                StringBuilder builder = new StringBuilder("downloaded:").append(installEvent.packageInfo.packageName)
                        .append(":");
                String versionName = installEvent.version;
                String downloadKey = builder.append(versionName == null ? Integer.toString(installEvent.packageInfo.versionCode) : versionName).toString();
                // the download is reported only once per app version
                synchronized (installEvent.trackOnceLock) {
                    // The check and the write happen under trackOnceLock. apply() updates the
                    // in-memory preferences at once, so a second caller that enters the lock next
                    // sees the key set even before it reaches disk.
                    if (!installEvent.preferences.getBoolean(downloadKey, false)) {
                        installEvent.preferences.edit().putBoolean(downloadKey, true).apply();
                        installEvent.trackNewAppDownload(target, options);
                    }
                }
            }

            // Committed synchronously so the next start sees it. "welcomePush" is reset to false
            // at the same time, with apply().
            prefsEditor.putBoolean("firstDownload", true).commit();
            BelritoApplication.instance.preferences.edit().putBoolean("welcomePush", false).apply();
        }

        // The app-open event reuses the shared eventData. Each field is set explicitly, including
        // value = null, so nothing left over from the previous event is sent.
        AnalyticsTracker.getInstance();
        AnalyticsHelper appOpenHelper = AnalyticsHelper.getInstance();
        EventData appOpenEvent = appOpenHelper.eventData;
        appOpenEvent.action = EventData.Action.APP_OPEN.toString();
        appOpenEvent.category = EventData.Category.APPLICATION.toString();
        appOpenEvent.label = "ANDROID";
        appOpenEvent.value = null;
        appOpenHelper.sendEvent(appOpenEvent);
        if (FeatureFlags.isFirebaseEnabled()) {
            // Firebase gets a bare "app_open" event with no parameters, and only when its flag is
            // on.
            appOpenHelper.firebaseAnalytics.logEvent("app_open", (Bundle) null);
        }
        AnalyticsHelper.getInstance();
        // The version values are fixed strings. The same keys go to Adjust and Branch further
        // down, so all three app-open records carry the same fields.
        if (FeatureFlags.isCustomerAnalyticsEnabled()) {
            HashMap map = new HashMap<>();
            map.put("entity", "app");
            map.put("shopneyVersion", "3.5.12");
            map.put("apiVersion", "2.2");
            map.put("buyVersion", "17.0.0");
            map.put("graphVersion", "2024-04");
            map.put("graphNumber", BelritoApplication.instance.getGraphNumber());
            wa.a_2.b().a("app_open", map);
        }
        AnalyticsHelper adjustHelper = AnalyticsHelper.getInstance();
        // initAdjust runs before the event is built, and every parameter is added both as a
        // callback parameter and as a partner parameter.
        if (FeatureFlags.isAdjustEnabled()) {
            adjustHelper.initAdjust();
            AdjustEvent event = new AdjustEvent("ADJUST_EVENT_TOKEN");
            event.addCallbackParameter("entity", "app");
            event.addPartnerParameter("entity", "app");
            event.addCallbackParameter("entity", "app");
            event.addPartnerParameter("entity", "app");
            event.addCallbackParameter("shopneyVersion", "3.5.12");
            event.addPartnerParameter("shopneyVersion", "3.5.12");
            event.addCallbackParameter("apiVersion", "2.2");
            event.addPartnerParameter("apiVersion", "2.2");
            event.addCallbackParameter("buyVersion", "17.0.0");
            event.addPartnerParameter("buyVersion", "17.0.0");
            event.addCallbackParameter("graphVersion", "2024-04");
            event.addPartnerParameter("graphVersion", "2024-04");
            String graphNumber = BelritoApplication.instance.getGraphNumber();
            event.addCallbackParameter("graphNumber", graphNumber);
            event.addPartnerParameter("graphNumber", graphNumber);
            Adjust.trackEvent(event);
        }

        // Branch gets the same version properties as custom data plus the description "APP OPEN".
        // The event is logged with the application context rather than the launching Activity.
        if (BranchConfig.isEnabled()) {
            BranchEvent appOpen = new BranchEvent("app_open");
            appOpen.addCustomDataProperty("shopneyVersion", "3.5.12");
            appOpen.addCustomDataProperty("apiVersion", "2.2");
            appOpen.addCustomDataProperty("buyVersion", "17.0.0");
            appOpen.addCustomDataProperty("graphVersion", "2024-04");
            appOpen.addCustomDataProperty("graphNumber", BelritoApplication.instance.getGraphNumber());
            appOpen.setDescription("APP OPEN");
            appOpen.logEvent(BelritoApplication.instance.getApplicationContext());
        }
        // Committed before the target screen is chosen, so the flag is set even when no start page
        // class resolves and the method returns without starting anything.
        prefsEditor.putBoolean("isFirstEnterSuccess", true).commit();
        Intent intent;
        // With login required, the email comes from the stored customer, or else from the "email"
        // preference. With no email, CommonLoginActivity opens with from=serviceManager; otherwise
        // the start page opens. Without login required, a null start page class ends the method
        // and the launching Activity is not finished.
        if (BasketUtils.getSettings(Realm.getDefaultInstance()).isLoginRequired()) {
            Customer customer = BasketUtils.getCustomer(Realm.getDefaultInstance());
            String email = "";
            if (customer != null && customer.getEmail() != null) {
                email = customer.getEmail();
            } else if (!TextUtils.isEmpty(BelritoApplication.instance.preferences.getString("email", ""))) {
                email = BelritoApplication.instance.preferences.getString("email", "");
            }
            if (TextUtils.isEmpty(email)) {
                intent = new Intent(context,
                        CommonLoginActivity.class);
                intent.putExtra("from", "serviceManager");
            } else {
                Class<?> movedClass = AppUtils.getActivityClass(AppUtils.getStartPage(), false);
                intent = new Intent(context,
                        movedClass);
            }
        } else {
            Class<?> movedClass = AppUtils.getActivityClass(AppUtils.getStartPage(), false);
            if (movedClass != null) {
                intent = new Intent(context,
                        movedClass);
            } else
                return;

        }

        // Every extra is put even when it is null, so the receiving screen must handle missing
        // values. abandonCart is false unless the app was opened from a notification carrying that
        // flag.
        intent.putExtra("productId", productId);
        intent.putExtra("launchUrl", launchUrl);
        intent.putExtra("categoryId", categoryId);
        intent.putExtra("shopifyProductId", shopifyProductId);
        intent.putExtra("shopifyVariantId", shopifyVariantId);
        intent.putExtra("abandonCart", abandonCart);
        // The launching Activity is finished right after the next one starts, so Back does not
        // return to it. The cast requires context to be an Activity.
        context.startActivity(intent);
        String showcaseJson = preferences.getString("showcaseJson", null);
        ((Activity) context).finish();
    }

    // every request may be retried once
    public final boolean checkRetryLimit(String key) {
        // Each of the six known keys can return true once per run. The first call finds its
        // counter at 0, raises it to 1 and returns true; later calls see 1 and return false, and
        // any other key returns false. Example: "showcase" fails → true (counter 1) and the load
        // is retried; it fails again → false and the failure is handled.
        HashMap<String, Integer> counts = requestCounts;
        Integer zero = 0;
        // The map is built lazily with every known key at 0, because syncFavorites resets it to
        // null at the start of each run.
        if (counts == null) {
            requestCounts = new HashMap<>();
            requestCounts.put("authenticate", zero);
            requestCounts.put("initialData", zero);
            requestCounts.put("page", zero);
            requestCounts.put("showcase", zero);
            requestCounts.put("reviewSort", zero);
            requestCounts.put("footer", zero);
        }
        if (key.equals("authenticate")) {
            if (requestCounts.get("authenticate").intValue() < 1) {
                requestCounts.put("authenticate", requestCounts.get("authenticate").intValue() + 1);
                return true;
            }
            return false;
        }
        if (key.equals("initialData")) {
            if (requestCounts.get("initialData").intValue() < 1) {
                requestCounts.put("initialData", requestCounts.get("initialData").intValue() + 1);
                return true;
            }
            return false;
        }
        if (key.equals("page")) {
            if (requestCounts.get("page").intValue() < 1) {
                requestCounts.put("page", requestCounts.get("page").intValue() + 1);
                return true;
            }
            return false;
        }
        if (key.equals("showcase")) {
            if (requestCounts.get("showcase").intValue() < 1) {
                requestCounts.put("showcase", requestCounts.get("showcase").intValue() + 1);
                return true;
            }
            return false;
        }
        if (key.equals("reviewSort")) {
            if (requestCounts.get("reviewSort").intValue() < 1) {
                requestCounts.put("reviewSort", requestCounts.get("reviewSort").intValue() + 1);
                return true;
            }
            return false;
        }
        if (key.equals("footer") && requestCounts.get("footer").intValue() < 1) {
            requestCounts.put("footer", requestCounts.get("footer").intValue() + 1);
            return true;
        }
        return false;
    }

    /**
     * Sends the app token with the environment and device info; the outcome decides what follows.
     * Success goes on to fetchAppConfig unless a multi-store choice is still needed. Failure
     * reports an error, retries once, or goes on to fetchAppConfig without a token.
     */
    public void authenticate(final String token) {
        try {
            AuthenticationEndpointsApi authenticationEndpointsApi = new AuthenticationEndpointsApi(BelritoApplication.instance.apiClient);
            // LIVE when AppUtils.isLiveEnvironment() is true, otherwise PREVIEW.
            AuthenticateDto dto = ProductMapper.createAuthenticateDto(token, AppUtils.isLiveEnvironment() ? AuthenticateDto.EnvironmentEnum.LIVE : AuthenticateDto.EnvironmentEnum.PREVIEW,
                    AppUtils.getDeviceInfo());
            // Each attempt puts a fresh UUID into the request-id header and passes it to
            // ShopifyLogger.logApiError on failure, so a logged error names the exact request.
            final String requestId = UUID.randomUUID().toString();
            authenticationEndpointsApi.a.b.put("x-shopney-request-id", requestId);
            authenticationEndpointsApi.b(dto, new ApiCallback<AuthenticateResponseDto>() {
                @Override
                public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
                    ShopifyLogger.logApiError(dto, e, "AppBackend", "/authenticate", requestId);
                    // Status 500 goes to reportError with no retry. For any other status the
                    // access token is cleared and the call is retried once; a 400 also drops the
                    // stored "multiStoreSelectedStore" first. If the retry fails too,
                    // fetchAppConfig runs with no token and so posts InitialDataLoader. Example:
                    // 401 → retry; 401 again → InitialDataLoader with status 401.
                    if (statusCode == 500) {
                        reportError(SessionInitializer.this, new Exception(), statusCode);
                    } else {
                        if (statusCode == 400) {
                            BelritoApplication.instance.preferences.edit().remove("multiStoreSelectedStore").commit();
                        }
                        BelritoApplication.instance.accessToken = null;
                        if (checkRetryLimit("authenticate")) {
                            authenticate(token);
                        } else {
                            fetchAppConfig(SessionInitializer.this, statusCode);
                        }
                    }
                }

                @Override
                public void onSuccess(AuthenticateResponseDto result, int statusCode, Map<String, List<String>> responseHeaders) {
                    // result.b() becomes the access token that later requests send. result.a() is
                    // stored as the multiStore flag, with null counted as false.
                    BelritoApplication.instance.accessToken = result.b();
                    BelritoApplication.instance.multiStore = result.a() != null ? result.a() : false;

                    // When multiStore is true and no store has been selected yet, the chain stops
                    // here. The context, which must then implement CheckoutListener, gets
                    // onLoadFinished, and fetchAppConfig is not called.
                    if ((result.a() != null && result.a()) && TextUtils.isEmpty(BelritoApplication.instance.preferences.getString("multiStoreSelectedStore", ""))) {
                        ((CheckoutListener) context).onLoadFinished();
                    } else {
                        fetchAppConfig(SessionInitializer.this, statusCode);
                    }
                }

                @Override
                public void b(long bytesWritten, long contentLength, boolean done) {

                }

                @Override
                public void d(long bytesRead, long contentLength, boolean done) {

                }
            });
        } catch (ApiException e) {
            // Only an ApiException raised while building or sending the call lands here. It is
            // printed, and no callback or listener is told.
            e.printStackTrace();
        }
    }

    /**
     * Static so that runnables holding only an initializer can report. It does nothing when the
     * initializer has no listener. The listener receives the initializer, the exception, the
     * status code and a ReviewCallback built on the same initializer.
     */
    public static void reportError(SessionInitializer sessionInitializer, Exception e, int i) {
        CheckoutListener listener = sessionInitializer.callback;
        if (listener != null) {
            listener.onError(sessionInitializer, e, i, new ReviewCallback(sessionInitializer));
        }
    }

    /**
     * Loads the stored company image as a bitmap into BitmapLoadCallback; nothing happens when
     * there are no settings or no image URL. The ImageRequest's model fields are set directly, and
     * any exception while building the request is only logged.
     */
    public final void loadShopImage() {
        if (BasketUtils.getSettings(Realm.getDefaultInstance()) != null && BasketUtils.getSettings(Realm.getDefaultInstance()).getCompanyImageUrl() != null) {
            Context imageContext = SessionInitializer.context;
            String imageUrl = BasketUtils.getSettings(Realm.getDefaultInstance()).getCompanyImageUrl();
            try {
                ImageRequest request = ImageLoader.with(imageContext).from(String.class);
                request.model = imageUrl;
                request.modelSet = true;
                request.asBitmap().into(new BitmapLoadCallback(imageContext, null));
            } catch (Exception e) {
                Log.i("exception", e.toString());
            }
        }
    }

    /**
     * Turns on the Facebook SDK and asks it for deferred app-link data. The three start-up values
     * go to ConfigLoadCallback, which the SDK calls when that fetch ends. Unlike the other
     * branches in applyInitialData, this method does not call persistInitialData itself.
     */
    public final void initSdks(@NotNull final InitialDataConfigDto initialDataConfigDto, final ThemeConfigDTO themeConfigDTO, final AppConfigEntity applicationConfigInitialData) {
        // One public call stands for the SDK's user-settings write (value, timestamp, cache or
        // lazy init, crash shield) and the full-initialisation flag it sets.
        FacebookSdk.setAutoLogAppEventsEnabled(true);
        FacebookSdk.fullyInitialize();

        BelritoApplication application = BelritoApplication.instance;
        String applicationId = FeatureFlags.getFacebookAppId();
        ConfigLoadCallback completionHandler = new ConfigLoadCallback(SessionInitializer.this, initialDataConfigDto, themeConfigDTO, applicationConfigInitialData);
        // When no app id is configured, it is read from the application's metadata, and the
        // argument check then requires a non-null id.
        // (AppLinkData.fetchDeferredAppLinkData does the argument checks, the metadata lookup and
        // the fetch on the SDK executor in one public call.)
        AppLinkData.fetchDeferredAppLinkData(application, applicationId, completionHandler);
    }

    /**
     * Translates the menu titles and hands the result to an InitialDataCallback. With translation
     * off, a TranslationSkipRunnable is posted on the calling thread's looper, and an empty menu
     * is answered at once with true. Otherwise one of two providers translates the collected
     * fields and MainThreadListCallback forwards the merged list. Any exception ends in
     * onResult(false).
     */
    public final void loadTranslations(List<MenuItem> menuItemList, InitialDataConfigDto initialDataConfigDto) {
        Realm realm = Realm.getDefaultInstance();
        InitialDataCallback initialDataCallback = new InitialDataCallback(this, initialDataConfigDto);
        try {
            if (!WeglotTranslator.isEnabled()) {
                // new Handler() binds to the calling thread's looper, so this method must be
                // called on a thread that has one. Otherwise the constructor throws and the catch
                // below reports false.
                android.os.Handler handler = new android.os.Handler();
                handler.post(new TranslationSkipRunnable(menuItemList, initialDataCallback));
            } else {
                if (menuItemList.isEmpty()) {
                    initialDataCallback.onResult(true, menuItemList);
                } else {
                    MainThreadListCallback runnableCallback = new MainThreadListCallback(initialDataCallback, menuItemList);
                    if (FeatureFlags.isLangShopEnabled()) {
                        ArrayList<ParsedField> fields = WeglotTranslator.getMenuFields(menuItemList);
                        // The base address comes from a system property, with a built-in host as
                        // the default, and "/translate" is appended. CollectionParseCallback
                        // merges the answer back into menuItemList.
                        WeglotTranslator.translateKeys(System.getProperty("belrito.langShopUrl", "https://api.langshop.app") + "/translate", fields, new CollectionParseCallback(fields, menuItemList, runnableCallback));
                    } else if (FeatureFlags.isWeglotEnabled()) {
                        ArrayList<ParsedField> fields = WeglotTranslator.getMenuFields(menuItemList);
                        WeglotTranslator.translateWords(WeglotTranslator.getTranslateUrl(), fields, new ListMergeCallback(fields, menuItemList, runnableCallback));
                    } else {
                        // Translation is on but neither provider flag is set, so the untranslated
                        // list goes on with a false result.
                        runnableCallback.onResult(false);
                    }
                }
            }
        } catch (Exception e) {
            initialDataCallback.onResult(false);
            e.printStackTrace();
        }
    }

    /**
     * Builds the menu list from the initial data and starts the translation step; nothing happens
     * when d() is null. Items are kept only for the known menu types, and a "LEFT_MENU" theme
     * leaves out the MORE_TAB entry. With translation on, the language list is fetched or built
     * first; with it off, loadTranslations follows directly.
     */
    public final void persistInitialData(@NotNull InitialDataConfigDto initialDataConfigDto, ThemeConfigDTO themeConfigDTO, AppConfigEntity applicationConfigInitialData) {
        // The preferred languages are published on the application before the menu is built.
        RealmList preferredLanguages = applicationConfigInitialData.getPreferredLanguages();
        BelritoApplication.instance.preferredLanguages = preferredLanguages;
        if (initialDataConfigDto.d() != null && (initialDataConfigDto.d() != null || initialDataConfigDto.d().size() != 0)) {
            ArrayList<MenuItem> menuItemList = new ArrayList<>();
            for (MenuDtoV2 menuDto : initialDataConfigDto.d()) {
                boolean isCommerce = false;
                if (menuDto.A() != null) {
                    // Any type not listed here, and any item with no type, leaves isCommerce false
                    // and is dropped, so a new menu type needs its own case.
                    switch (menuDto.A().getValue()) {
                        case "ALL_COLLECTION":
                            isCommerce = true;
                            break;
                        case "CATEGORY":
                            isCommerce = true;
                            break;
                        case "ALL_PRODUCT":
                            isCommerce = true;
                            break;
                        case "SHOWCASE":
                            isCommerce = true;
                            break;
                        case "GROUP":
                            isCommerce = true;
                            break;
                        case "PRODUCT":
                            isCommerce = true;
                            break;
                        case "URL":
                            isCommerce = true;
                            break;
                        case "LOYALTY":
                            isCommerce = true;
                            break;
                        case "BASKET":
                            isCommerce = true;
                            break;
                        case "NOTIFICATION":
                            isCommerce = true;
                            break;
                        case "SHOPNEY_MESSAGE":
                            isCommerce = true;
                            break;
                        case "SEARCH":
                            isCommerce = true;
                            break;
                        case "PAGE":
                            isCommerce = true;
                            break;
                        case "ABOUT":
                            isCommerce = true;
                            break;
                        case "MORE_TAB":
                            isCommerce = true;
                            break;
                        case "BLOG":
                            isCommerce = true;
                            break;
                        case "MY_ACCOUNT":
                            isCommerce = true;
                            break;
                        case "MY_ORDER":
                            isCommerce = true;
                            break;
                        case "FAVORITES":
                            isCommerce = true;
                            break;
                        case "RECENTLY_VIEWED":
                            isCommerce = true;
                            break;
                    }
                }
                if (isCommerce) {
                    // Example: items ABOUT, MORE_TAB and BASKET with a "LEFT_MENU" theme → ABOUT
                    // and BASKET. With any other layout value, or none, all three stay.
                    if (themeConfigDTO.t() != null && "LEFT_MENU".equals(themeConfigDTO.t().getValue())) {
                        if (!"MORE_TAB".equals(menuDto.A().getValue())) {
                            menuItemList.add(ProductMapper.toMenuItem(menuDto));
                        }
                    } else {
                        menuItemList.add(ProductMapper.toMenuItem(menuDto));
                    }
                }
            }
            if (FeatureFlags.isTranslationEnabled()) {
                InitialDataCallback menuTranslationCallback = new InitialDataCallback(this, menuItemList, initialDataConfigDto);
                // application is multi store
                if (FeatureFlags.isMultiStore()) {
                    Realm realmInstance = Realm.getDefaultInstance();
                    RealmList<StoreEntity> storeConfigDTO = BasketUtils.getMultiStoreConfig(realmInstance).getStores();
                    ArrayList<String> multiStoreTranslationList = new ArrayList<>();
                    String multiStoreDefaultLang = "";
                    for (StoreEntity store : storeConfigDTO) {
                        if (store.isActive()) {
                            if (store.isDefault())
                                multiStoreDefaultLang = store.getLanguage();
                            multiStoreTranslationList.add(store.getLanguage());
                        }
                    }
                    BasketUtils.setDefaultLanguage(multiStoreDefaultLang);
                    menuTranslationCallback.onResult(true, multiStoreTranslationList);
                } else {
                    // Single-store apps need a settings URL, and without one the callback gets
                    // false. Otherwise a JSON GET is queued: LanguagesParseCallback handles the
                    // answer and LanguagesErrorListener the failure, both feeding
                    // menuTranslationCallback.
                    if (TextUtils.isEmpty(WeglotTranslator.getSettingsUrl())) {
                        menuTranslationCallback.onResult(false);
                    } else {
                        String providerUrl = WeglotTranslator.getSettingsUrl();
                        LanguagesParseCallback languageParseCallback = new LanguagesParseCallback(menuTranslationCallback);
                        // method 0 is GET
                        JsonContentRequest providerRequest = new JsonContentRequest(0, providerUrl, null,
                                new CollectionQuery(languageParseCallback), new LanguagesErrorListener(providerUrl, languageParseCallback));
                        WeglotTranslator.getRequestQueue().add(providerRequest);
                    }
                }


            } else {

                BasketUtils.setTranslationEnabled(false);
                loadTranslations(menuItemList, initialDataConfigDto);
            }
        }
    }

    /**
     * Loads the showcases for the current language. Without an access token no request is sent:
     * ShowcaseLoader is posted with an empty ApiException and status 0, and "showcase" is not
     * added to loadedSections. With a token, "showcase" is marked pending once and a failure is
     * retried once through checkRetryLimit. The final failure goes to ShowcaseLoader with its real
     * status.
     */
    public final void loadShowcases() {
        try {
            if (TextUtils.isEmpty(BelritoApplication.instance.accessToken)) {
                ApiException e = new ApiException();
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new ShowcaseLoader(this, e, 0));
            } else {
                if (!loadedSections.contains("showcase")) {
                    loadedSections.add("showcase");
                }
                long requestTime = System.currentTimeMillis();
                ShowcaseEndpointsApi showcaseEndpointsApi = new ShowcaseEndpointsApi(BelritoApplication.instance.apiClient);
                BelritoApplication.instance.apiClient.setAccessToken(BelritoApplication.instance.accessToken);
                final String requestId = UUID.randomUUID().toString();
                showcaseEndpointsApi.apiClient.defaultHeaderMap.put("x-shopney-request-id", requestId);
                // A new anonymous ShowcaseCallback is created for each attempt, so a retry gets
                // its own callback and request id, while owner still points at this initializer.
                showcaseEndpointsApi.a(AppUtils.getLanguage(), new ShowcaseCallback(SessionInitializer.this) {
                    @Override
                    public void onFailure(ApiException e, int statusCode, Map responseHeaders) {
                        ShopifyLogger.logApiError("lang:" + AppUtils.getLanguage() + "menuId:null, updateDate:null", e, "AppBackend", "/api/showcasesV3", requestId);
                        if (checkRetryLimit("showcase")) {
                            loadShowcases();
                        } else {
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(new ShowcaseLoader(SessionInitializer.this, e, statusCode));
                        }
                    }

                    @Override
                    public void onSuccess(Object result, int statusCode, Map responseHeaders) {
                        List showcases = (List) result;
                        Handler handler = new Handler(Looper.getMainLooper());
                        // Here this is the callback, not the initializer; MultiTaskRunnable
                        // reaches the initializer through owner. The list is handed over on the
                        // main thread.
                        handler.post(new MultiTaskRunnable(this, showcases, 3));
                    }

                    @Override
                    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

                    }

                    @Override
                    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

                    }
                });
            }
        } catch (Exception e) {

        }

    }

    /**
     * Marks "reviewSort" pending before the token check. Even the no-token path, which posts
     * ReviewSortLoader with an empty ApiException and status 0, therefore leaves it in
     * loadedSections. With a token, the request goes out with a ReviewSortOptionsCallback that
     * holds the request id and a ResultDispatcher on this initializer.
     */
    public final void loadReviews() {
        if (!loadedSections.contains("reviewSort")) {
            loadedSections.add("reviewSort");
        }

        if (TextUtils.isEmpty(BelritoApplication.instance.accessToken)) {
            ApiException e = new ApiException();
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new ReviewSortLoader(this, e, 0));
        } else {
            ResultDispatcher dispatcher = new ResultDispatcher(this, 1);
            try {
                IntegrationEndpointsApi integrationEndpointsApi = new IntegrationEndpointsApi(BelritoApplication.instance.apiClient);
                BelritoApplication.instance.apiClient.setAccessToken(BelritoApplication.instance.accessToken);
                final String requestId = UUID.randomUUID().toString();
                integrationEndpointsApi.apiClient.defaultHeaderMap.put("x-shopney-request-id", requestId);
                integrationEndpointsApi.f(new ReviewSortOptionsCallback(requestId, dispatcher));
            } catch (Exception e) {

            }
        }
    }

    /**
     * Applies the initial-data response. After caching it and setting a header and flags, it ends
     * in one of four outcomes. These are a disabled-app dialog, a trial-ended dialog, a full apply
     * (entities saved to Realm, session refresh, SDK setup, menu) or a force-update dialog. Only
     * the last branch can reach the force-update dialog, and only when the full apply did not run
     * and return.
     */
    public final void applyInitialData(@Nullable InitialDataConfigDto initialData) {
        if (initialData == null) return;
        if (AppUtils.isPreview()) {
            // In preview builds the stored "appId" is compared with the incoming one, ignoring
            // case. When they differ, the database and preview data are cleared and the new id is
            // stored. The saved email and password are also removed from the encrypted
            // preferences, and errors from the encrypted store are ignored.
            String appId = initialData.a().e();
            String prevAppId = BelritoApplication.instance.preferences.getString("appId", "");
            if (!prevAppId.equalsIgnoreCase(appId)) {
                BasketUtils.clearDatabase(Realm.getDefaultInstance(), context, false, false);
                AppUtils.resetPreviewData();
                com.appsflyer.internal.g_2.a(BelritoApplication.instance.preferences, "appId", appId);
                try {
                    MasterKey masterKey = new MasterKey.Builder(context)
                            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                            .build();
                    SharedPreferences securePrefs = EncryptedSharedPreferences.create(context,
                            "shopney_secured_data",
                            masterKey,
                            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
                    securePrefs.edit().remove("email").remove("password").apply();
                } catch (Exception e) {

                }
            }
        }
        p.v1_2 headerStore = p.l_2.b().b;
        headerStore.a.e("HEADERS").put("x-shopney-app-name", initialData.a().d());
        // "debugEnabled" is stored from q(), false when absent. The customer is marked logged out
        // here until the token check further down logs them back in.
        BelritoApplication.instance.preferences.edit().putBoolean("debugEnabled", initialData.a().q() != null ? initialData.a().q() : false).commit();
        BelritoApplication.instance.setCustomerLoggedIn(false);
        // The whole DTO is cached as "initialDataJson" with a Gson that can write Joda DateTime
        // fields.
        Gson gson = createGson();
        preferences.edit().putString("initialDataJson", gson.toJson(initialData)).apply();


        if (initialData.a() != null && context != null) {
            if (AppUtils.isPreview() && context != null)
                ImageLoader.with(BelritoApplication.instance).load(initialData.a().x()).preload(Integer.MIN_VALUE, Integer.MIN_VALUE);
            ApplicationConfigInitialDataDto applicationConfigInitialDataDto = initialData.a();
            ShopConfigDTO shopConfigDTO = initialData.f();
            ThemeConfigDTO themeConfigDTO = initialData.g();
            // Outside preview, an inactive app (h() false) gets only a warning dialog pointing at
            // the shop's web address, and only when that address is set; nothing else is applied.
            if (!AppUtils.isPreview() && !applicationConfigInitialDataDto.h()) {
                String shopifyWebUrl = shopConfigDTO.h();
                if (!TextUtils.isEmpty(shopifyWebUrl)) {
                    AlertHelper alertHelper = new AlertHelper(context);
                    String disableMessage = BelritoApplication.instance.getResources().getString(R.string.application_alert_message_disable);
                    String noConnectShopWebText = BelritoApplication.instance.getResources().getString(R.string.no_connection_shop_web).toUpperCase();
                    alertHelper.showWarningDialog(disableMessage, noConnectShopWebText, new OpenUrlAction(shopifyWebUrl, 1), false);
                }
            } else if (AppUtils.isPreview() && applicationConfigInitialDataDto.V() && !applicationConfigInitialDataDto.h()) {
                AlertHelper alertHelper = new AlertHelper(context);
                String disableShopifyMessage = BelritoApplication.instance.getResources().getString(R.string.application_alert_message_shopify_disable);
                String upgradeMessage = BelritoApplication.instance.getResources().getString(R.string.trial_ended_upgrade).toUpperCase();
                alertHelper.showWarningDialog(disableShopifyMessage, upgradeMessage, ShopRedirectRunnable.redirectTask, false);
            } else {
                // The full apply is reached in preview, or when this app's bundle id is not in
                // s().c(), the list stored below as androidVersions. A non-preview bundle id found
                // in that list goes straight to the force-update dialog.
                if (AppUtils.isPreview() || !applicationConfigInitialDataDto.s().c().contains(BelritoApplication.instance.getBundleId())) {
                    int year = Integer.parseInt("2024-04".split("-")[0]);
                    int month = Integer.parseInt("2024-04".split("-")[1]) - 1;
                    // The age is counted in whole days from the first of the version month
                    // (keeping the current time of day) to now, by integer division of
                    // milliseconds by 86400000. Example: 400 days → 400 > 365 → force-update
                    // dialog; exactly 365 days still passes.
                    Calendar versionDate = Calendar.getInstance();
                    versionDate.set(Calendar.YEAR, year);
                    versionDate.set(Calendar.MONTH, month);
                    versionDate.set(Calendar.DATE, 1);

                    // versions older than a year have to be updated
                    if ((int) ((new Date().getTime() - versionDate.getTime().getTime()) / 86400000L) <= 365) {
                        // An app listed in the multi-app bundle gets an extra clearDatabase, with
                        // the last flag false, before the one that every full apply runs.
                        if (applicationConfigInitialDataDto.l() != null && applicationConfigInitialDataDto.l().a().contains(BelritoApplication.instance.getBundleId())) {
                            BasketUtils.clearDatabase(Realm.getDefaultInstance(), context, true, false);
                        }
                        BasketUtils.clearDatabase(Realm.getDefaultInstance(), context, true, true);
                        com.appsflyer.internal.f_2.b(BelritoApplication.instance.preferences, "responseObject");
                        RealmList<ProductLinkHolder> discountCodesRealmList = null;

                        String flavor = null;
                        try {
                            // FLAVOR is read by reflection, so the code still runs when
                            // BuildConfig has no such field. A flavor other than "preview" is
                            // written onto the theme with O().
                            flavor = (String) BuildConfig.class.getField("FLAVOR").get(null);
                        } catch (Exception e) {
                        }
                        if (flavor != null && !"preview".equals(flavor)) {
                            themeConfigDTO.O(flavor);
                        }
                        Log.i("theme", themeConfigDTO.L());
                        ApplicationConfigInitialDataDto configDto = initialData.a();
                        // A new AppConfigEntity is filled field by field. Missing values get the
                        // defaults used below: false for most flags, true for trial account, 20
                        // for page size, 2 grid columns, 500 for the cart limit and 0 for the last
                        // update time.
                        AppConfigEntity applicationConfigInitialData = new AppConfigEntity();
                        applicationConfigInitialData.appId = configDto.e();

                        applicationConfigInitialData.appName = configDto.d();
                        if (configDto.l() != null && configDto.l().a() != null) {
                            MultiAppBundle multiAppBundle = new MultiAppBundle();
                            List<String> bundleIds = configDto.l().a();
                            RealmList<RealmString> bundleIdsStringEntities = new RealmList<>();
                            for (String bundleId : bundleIds) {
                                RealmString bundleIdsStringEntity = new RealmString();
                                bundleIdsStringEntity.value = bundleId;
                                bundleIdsStringEntities.add(bundleIdsStringEntity);
                            }
                            multiAppBundle.bundleIds = bundleIdsStringEntities;
                            applicationConfigInitialData.multiAppBundle = multiAppBundle;
                        }

                        ForceUpdate forceUpdateDto = configDto.s();
                        ForceUpdateEntity forceUpdate = new ForceUpdateEntity();
                        // A missing force-update DTO gives a null entity. Otherwise the version
                        // strings are wrapped as RealmString and the store URL and message are
                        // copied.
                        if (forceUpdateDto == null) {
                            forceUpdate = null;
                        } else {
                            RealmList<RealmString> android = new RealmList<>();
                            for (String s : forceUpdateDto.c()) {
                                RealmString androidRealmString = new RealmString();
                                androidRealmString.value = s;
                                android.add(androidRealmString);
                            }
                            forceUpdate.androidVersions = android;
                            forceUpdate.storeUrl = forceUpdateDto.a();
                            forceUpdate.updateMessage = forceUpdateDto.b();
                        }
                        applicationConfigInitialData.forceUpdate = forceUpdate;

                        // With no discount codes the field stays null, and removeSavedItems at the
                        // end then does nothing.
                        List<DiscountCode> discountCodes = configDto.f();
                        if (discountCodes != null) {
                            discountCodesRealmList = new RealmList<>();
                            for (DiscountCode discountCode : discountCodes) {
                                ProductLinkHolder discountCodeRealm = new ProductLinkHolder();
                                discountCodeRealm.code = discountCode.b();
                                discountCodeRealm.title = discountCode.a();
                                discountCodesRealmList.add(discountCodeRealm);
                            }
                        }
                        applicationConfigInitialData.discountCodes = discountCodesRealmList;

                        // A message keeps the read state of a stored message with the same id, and
                        // new ids start unread. Example: stored id 7 marked read, incoming ids 7
                        // and 8 → 7 read, 8 unread. An unset display type becomes "" and an unset
                        // type stays null.
                        List<ApplicationMessage> messagesDtos = configDto.C();
                        RealmList<AppMessage> messagesRealmLists = new RealmList<>();
                        for (ApplicationMessage message : messagesDtos) {
                            AppMessage messageRealm = new AppMessage();
                            if (message.a() != null)
                                messageRealm.type = message.a().toString();
                            messageRealm.id = message.b();
                            messageRealm.text = message.c();
                            messageRealm.displayType = message.d() != null ? message.d().getValue() : "";

                            Realm messageRealmInstance = Realm.getDefaultInstance();
                            RealmQuery<AppMessage> query = messageRealmInstance.where(AppMessage.class);
                            query = query.equalTo("id", message.b());
                            AppMessage messageDB = query.findFirst();
                            if (messageDB != null)
                                messageRealm.read = messageDB.isRead();
                            else
                                messageRealm.read = false;

                            messagesRealmLists.add(messageRealm);
                        }
                        applicationConfigInitialData.messages = messagesRealmLists;

                        applicationConfigInitialData.defaultCurrency = configDto.c();
                        applicationConfigInitialData.guestCheckoutEnabled = configDto.r() != null ? configDto.r() : Boolean.FALSE;
                        applicationConfigInitialData.reviewsEnabled = configDto.p() != null ? configDto.p() : Boolean.FALSE;
                        applicationConfigInitialData.smsLoginEnabled = configDto.D() != null ? configDto.D() : Boolean.FALSE;

                        if (!TextUtils.isEmpty(configDto.A())) {
                            applicationConfigInitialData.supportEmail = configDto.A();
                        }

                        if (configDto.i() != null) {
                            applicationConfigInitialData.cartNote = configDto.i();
                        }
                        if (configDto.x() != null) {
                            applicationConfigInitialData.logoUrl = configDto.x();
                        }
                        applicationConfigInitialData.chatEnabled = configDto.k() != null ? configDto.k() : false;
                        if (configDto.I() != null) {
                            applicationConfigInitialData.privacyUrl = configDto.I();
                        }
                        if (!TextUtils.isEmpty(configDto.T())) {
                            applicationConfigInitialData.termsUrl = configDto.T();
                        }
                        applicationConfigInitialData.productPageSize = configDto.G() != null ? configDto.G() : 20;
                        applicationConfigInitialData.wishlistEnabled = configDto.t() != null ? configDto.t() : false;
                        applicationConfigInitialData.lastUpdateTime = configDto.b() != null ? configDto.b() : 0L;
                        if (configDto.m() != null) {
                            applicationConfigInitialData.setNotificationsEnabled(configDto.m());
                        } else {
                            applicationConfigInitialData.setNotificationsEnabled(Boolean.FALSE);
                        }
                        if (!TextUtils.isEmpty(configDto.N()))
                            applicationConfigInitialData.setSplashUrl(configDto.N());
                        applicationConfigInitialData.setSubscriptionEnabled(configDto.O() != null ? configDto.O() : false);
                        applicationConfigInitialData.setActive(configDto.h() != null ? configDto.h() : false);
                        applicationConfigInitialData.setTrialAccount(configDto.V() != null ? configDto.V() : true);
                        applicationConfigInitialData.setRtlEnabled(configDto.F() != null ? configDto.F() : false);
                        applicationConfigInitialData.setAddressValidationEnabled(configDto.U() != null ? configDto.U() : false);
                        applicationConfigInitialData.setDebugEnabled(configDto.q() != null ? configDto.q() : false);
                        applicationConfigInitialData.setPasswordlessLogin(configDto.P() != null ? configDto.P() : false);
                        applicationConfigInitialData.setGridColumnCount(configDto.R() != null ? configDto.R() : 2);
                        applicationConfigInitialData.setInventoryTrackingEnabled(configDto.n() != null ? configDto.n() : false);


                        List<PaymentOptionDTO> paymentOptionDtoList = configDto.H();
                        RealmList<PaymentOption> paymentOptionList = new RealmList<>();
                        // Payment options for platform "IOS" are skipped, while any other
                        // platform, or none, is kept. Each field is copied only when present, and
                        // an option's image is preloaded before its URL is stored.
                        if (paymentOptionDtoList != null && paymentOptionDtoList.size() > 0) {
                            for (PaymentOptionDTO paymentOptionDto : paymentOptionDtoList) {
                                if (!"IOS".equals(paymentOptionDto.b())) {
                                    PaymentOption paymentOption = new PaymentOption();
                                    if (!TextUtils.isEmpty(paymentOptionDto.a()))
                                        paymentOption.setName(paymentOptionDto.a());
                                    if (!TextUtils.isEmpty(paymentOptionDto.d())) {
                                        ImageLoader.with(BelritoApplication.instance).load(paymentOptionDto.d()).preload(Integer.MIN_VALUE, Integer.MIN_VALUE);
                                        paymentOption.setImageUrl(paymentOptionDto.d());
                                    }
                                    if (!TextUtils.isEmpty(paymentOptionDto.g()))
                                        paymentOption.setTitle(paymentOptionDto.g());
                                    // The type is converted to a string before the empty check. A
                                    // payment option whose type is null keeps no type.
                                    if (paymentOptionDto.f() != null && !TextUtils.isEmpty(paymentOptionDto.f().toString()))
                                        paymentOption.setType(paymentOptionDto.f().toString());
                                    if (!TextUtils.isEmpty(paymentOptionDto.b()))
                                        paymentOption.setPlatform(paymentOptionDto.b());
                                    if (paymentOptionDto.h() != null)
                                        paymentOption.setEnabled(paymentOptionDto.h());
                                    if (paymentOptionDto.c() != null)
                                        paymentOption.setDescription(paymentOptionDto.c());
                                    if (paymentOptionDto.e() != null)
                                        paymentOption.setFee(paymentOptionDto.e());
                                    if (paymentOptionDto.i() != null)
                                        paymentOption.setMinAmount(paymentOptionDto.i());
                                    if (paymentOptionDto.j() != null)
                                        paymentOption.setMaxAmount(paymentOptionDto.j());
                                    paymentOptionList.add(paymentOption);
                                }
                            }
                        }

                        applicationConfigInitialData.setPaymentOptions(paymentOptionList);
                        applicationConfigInitialData.setCartLimit(configDto.v() != null ? configDto.v() : 500);
                        applicationConfigInitialData.setCheckoutType(configDto.y());
                        applicationConfigInitialData.setSortOptions(configDto.Q());
                        applicationConfigInitialData.setReorderEnabled(configDto.W() != null ? configDto.W() : false);
                        applicationConfigInitialData.recentlyViewedEnabled = configDto.getRecentlyViewedEnabled();

                        // B() must be non-null here; each missing part of it becomes false or "".
                        MarketingPermission marketingPermissionDto = configDto.B();
                        MarketingPermissionEntity marketingPermission = new MarketingPermissionEntity();
                        marketingPermission.setEmailEnabled(marketingPermissionDto.a() != null ? marketingPermissionDto.a() : false);
                        marketingPermission.setSmsEnabled(marketingPermissionDto.b() != null ? marketingPermissionDto.b() : false);
                        marketingPermission.setText(marketingPermissionDto.c() != null ? marketingPermissionDto.c() : "");
                        applicationConfigInitialData.setMarketingPermission(marketingPermission);


                        List<NotificationOfflineDTO> notificationOfflineDtoList = configDto.E();
                        RealmList<OfflineNotification> notificationOfflineList = new RealmList<>();
                        // Each offline notification copies its title, message, trigger type,
                        // target ("" when unset) and delay when present, plus a key/value list
                        // from a().
                        if (notificationOfflineDtoList != null && notificationOfflineDtoList.size() > 0) {
                            for (NotificationOfflineDTO notificationOfflineDto : notificationOfflineDtoList) {
                                OfflineNotification notificationOffline = new OfflineNotification();
                                if (notificationOfflineDto.e() != null)
                                    notificationOffline.setTitle(notificationOfflineDto.e() != null ? notificationOfflineDto.e() : "");
                                if (notificationOfflineDto.b() != null)
                                    notificationOffline.setMessage(notificationOfflineDto.b() != null ? notificationOfflineDto.b() : "");
                                if (notificationOfflineDto.d() != null)
                                    notificationOffline.setTriggerType(String.valueOf(notificationOfflineDto.d().getValue()));
                                notificationOffline.setTarget(notificationOfflineDto.f() != null ? notificationOfflineDto.f().getValue() : "");
                                if (notificationOfflineDto.c() != null)
                                    notificationOffline.setDelay(notificationOfflineDto.c());

                                if (notificationOfflineDto.a() != null) {
                                    RealmList<KeyValueEntity> properties = new RealmList<KeyValueEntity>();
                                    try {
                                        // The property map is walked key by key. U+FEFF characters
                                        // are removed from keys; String, Boolean, Double and
                                        // Integer values are stored as their text, and anything
                                        // else as JSON. Example: {"url": "x", "ids": [1, 2]} → url
                                        // = "x", ids = "[1.0,2.0]", since Gson reads JSON numbers
                                        // as Double. A ClassCastException ends the walk, and the
                                        // entries collected so far are still stored.
                                        for (String key : ((LinkedTreeMap<String, Object>) notificationOfflineDto.a()).keySet()) {
                                            KeyValueEntity property = new KeyValueEntity();
                                            property.setKey(key.replace("\uFEFF", ""));
                                            if (((LinkedTreeMap) notificationOfflineDto.a()).get(key) instanceof String ||
                                                    ((LinkedTreeMap) notificationOfflineDto.a()).get(key) instanceof Boolean ||
                                                    ((LinkedTreeMap) notificationOfflineDto.a()).get(key) instanceof Double ||
                                                    ((LinkedTreeMap) notificationOfflineDto.a()).get(key) instanceof Integer) {
                                                property.setValue(String.valueOf(((LinkedTreeMap) notificationOfflineDto.a()).get(key)));
                                            } else {
                                                property.setValue(new Gson().toJson(((LinkedTreeMap) notificationOfflineDto.a()).get(key)));
                                            }
                                            properties.add(property);
                                        }
                                    } catch (ClassCastException e) {
                                    }
                                    notificationOffline.setProperties(properties);
                                }
                                notificationOfflineList.add(notificationOffline);
                            }
                        }

                        applicationConfigInitialData.setOfflineNotifications(notificationOfflineList);
                        applicationConfigInitialData.setGiftCardEnabled(configDto.u() != null ? configDto.u() : false);
                        applicationConfigInitialData.setStoreLocatorEnabled(configDto.z() != null ? configDto.z() : false);
                        applicationConfigInitialData.setSocialLoginEnabled(configDto.S() != null ? configDto.S() : false);
                        applicationConfigInitialData.setAbandonedCartEnabled(configDto.K() != null ? configDto.K() : false);

                        if (configDto.w() != null) {
                            // The instalment properties go through the same conversion as the
                            // offline-notification properties above.
                            InstalmentConfigDto installmentDto = configDto.w();
                            InstalmentConfig installmentDao = new InstalmentConfig();
                            installmentDao.setEnabled(installmentDto.c() != null ? installmentDto.c() : false);
                            installmentDao.setTitle(installmentDto.d() != null ? installmentDto.d() : "");
                            installmentDao.setDescription(installmentDto.b() != null ? installmentDto.b() : "");
                            installmentDao.setCount(installmentDto.e());
                            if (installmentDto.a() != null) {
                                RealmList<KeyValueEntity> properties = new RealmList<KeyValueEntity>();
                                try {
                                    for (String key : ((LinkedTreeMap<String, Object>) installmentDto.a()).keySet()) {
                                        KeyValueEntity property = new KeyValueEntity();
                                        property.setKey(key.replace("\uFEFF", ""));
                                        if (((LinkedTreeMap) installmentDto.a()).get(key) instanceof String ||
                                                ((LinkedTreeMap) installmentDto.a()).get(key) instanceof Boolean ||
                                                ((LinkedTreeMap) installmentDto.a()).get(key) instanceof Double ||
                                                ((LinkedTreeMap) installmentDto.a()).get(key) instanceof Integer) {
                                            property.setValue(String.valueOf(((LinkedTreeMap) installmentDto.a()).get(key)));
                                        } else {
                                            property.setValue(new Gson().toJson(((LinkedTreeMap) installmentDto.a()).get(key)));
                                        }
                                        properties.add(property);
                                    }
                                } catch (ClassCastException e) {
                                }

                                installmentDao.setProperties(properties);
                            }
                            applicationConfigInitialData.setInstalmentConfig(installmentDao);
                        }

                        applicationConfigInitialData.setCurrencySelectorEnabled(configDto.g() != null ? configDto.g() : false);
                        if (configDto.J() != null) {
                            applicationConfigInitialData.setPromotionText(configDto.J());
                        }

                        //cart widget
                        if (configDto.j() != null) {
                            // Title, enabled flag (false when unset) and sections are copied. An
                            // absent or empty section list gives null sections, and null entries
                            // inside the list are skipped.
                            CartWidgetDto cartWidgetDto = configDto.j();
                            CartWidget cartWidget;
                            if (cartWidgetDto == null) {
                                cartWidget = null;
                            } else {
                                cartWidget = new CartWidget();
                                cartWidget.setTitle(cartWidgetDto.b());

                                CartWidgetConfigDto cartWidgetConfigDto = cartWidgetDto.a();
                                CartWidgetConfig cartWidgetConfig;
                                if (cartWidgetConfigDto == null) {
                                    cartWidgetConfig = null;
                                } else {
                                    cartWidgetConfig = new CartWidgetConfig();
                                    cartWidgetConfig.setEnabled(cartWidgetConfigDto.a() != null ? cartWidgetConfigDto.a() : false);
                                }
                                cartWidget.setConfig(cartWidgetConfig);

                                List<CartWidgetSectionDto> cartWidgetSectionDtoList = cartWidgetDto.c();
                                RealmList<CartWidgetSection> cartWidgetSections;
                                if (cartWidgetSectionDtoList == null || cartWidgetSectionDtoList.isEmpty()) {
                                    cartWidgetSections = null;
                                } else {
                                    cartWidgetSections = new RealmList<CartWidgetSection>();
                                    for (CartWidgetSectionDto cartWidgetSectionDto : cartWidgetSectionDtoList) {
                                        if (cartWidgetSectionDto != null) {
                                            CartWidgetSection cartWidgetSection = new CartWidgetSection();
                                            cartWidgetSection.setType(cartWidgetSectionDto.a());
                                            cartWidgetSection.setTitle(cartWidgetSectionDto.c());
                                            cartWidgetSection.setItems(cartWidgetSectionDto.b());
                                            cartWidgetSections.add(cartWidgetSection);
                                        }
                                    }
                                }
                                cartWidget.setSections(cartWidgetSections);
                            }
                            applicationConfigInitialData.setCartWidget(cartWidget);
                        }
                        if (configDto.L() != null) {
                            applicationConfigInitialData.setCheckoutConfig(ProductMapper.toCheckoutConfig(configDto.L()));
                        }

                        if (configDto.o() != null) {
                            applicationConfigInitialData.setFontFamily(configDto.o());
                        }


                        if (configDto.M() != null) {
                            RealmList<String> billingCountries = new RealmList<>();
                            billingCountries.addAll(configDto.M());
                            applicationConfigInitialData.setBillingCountries(billingCountries);
                        }

                        if (configDto.L() != null) {
                            applicationConfigInitialData.setCheckoutConfig(ProductMapper.toCheckoutConfig(configDto.L()));
                        }
                        // The analytics config is stored as it is here, and also parsed into a Map
                        // for saveIntegrations further down.
                        if (configDto.a() != null) {
                            applicationConfigInitialData.setAnalyticsConfig(configDto.a());
                        }

                        // The theme and shop entities are built with the app id; token holds the
                        // ShopEntity.
                        ThemeSettings appTheme = ProductMapper.toThemeEntity(initialData.g(), initialData.a().e());
                        ShopEntity token = ProductMapper.toShopEntity(initialData.f(), initialData.a().e());
                        Realm configRealm = realm;
                        // Each save first commits any open transaction, then writes through P in a
                        // transaction of its own. A failure is printed, and the steps after it
                        // still run.
                        try {
                            if (configRealm.isInTransaction()) {
                                configRealm.commitTransaction();
                            }
                            configRealm.beginTransaction();
                            configRealm.P(applicationConfigInitialData);
                            configRealm.commitTransaction();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Realm themeRealm = realm;
                        try {
                            if (themeRealm.isInTransaction()) {
                                themeRealm.commitTransaction();
                            }
                            themeRealm.beginTransaction();
                            themeRealm.P(appTheme);
                            themeRealm.commitTransaction();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        BasketUtils.saveShop(token, realm);

                        // The colours are reset and the typeface cleared after the theme is saved,
                        // and then the new theme's font family is applied.
                        BelritoApplication.getInstance().resetColors();
                        // Integrations are saved twice: first those mapped from c(), then the
                        // analytics config JSON parsed as a Map.
                        BasketUtils.saveIntegrations(ProductMapper.mapIntegrations(initialData.c()));
                        BasketUtils.saveIntegrations(gson.fromJson(configDto.a(), java.util.Map.class));
                        BelritoApplication.getInstance().setTypeface(null);
                        BelritoApplication.getInstance().setFontFamily(appTheme.getFontFamily());

                        // Listeners on the default EventBus get a BasketUpdatedEvent once the new
                        // config is stored.
                        org.greenrobot.eventbus.EventBus.getDefault().post(new BasketUpdatedEvent());
                        loadShopImage();
                        // An empty stored customer token means a guest, and the session is
                        // refreshed as a guest. With a token, a stored customer whose token
                        // expires soon is signed out. A later expiry has the token checked: if
                        // valid, the customer is reloaded, marked logged in and the session
                        // refreshed; if not, the customer is signed out. Without a stored customer
                        // or expiry time, nothing is done.
                        String shopifyToken = preferences.getString("shopifyToken", "");
                        if (!shopifyToken.equals("")) {
                            // Example: expiry 20 minutes away → 20 < 30 → signed out without a
                            // check; expiry 2 hours away → the token checker runs.
                            if (BasketUtils.getCustomer(Realm.getDefaultInstance()) != null && BasketUtils.getCustomer(Realm.getDefaultInstance()).getTokenExpiresAt() != null) {
                                // the stored customer token is still valid for at least 30 minutes
                                if (BasketUtils.getCustomer(Realm.getDefaultInstance()).getTokenExpiresAt().getTime() >= System.currentTimeMillis() + 30 * 60 * 1000) {
                                    ShopifyTokenChecker.check(shopifyToken, new ResultCallback() {
                                        @Override
                                        public void onResult(boolean result, @Nullable @org.jetbrains.annotations.Nullable Object... obj) {
                                            if (result) {
                                                ApiModels.ApiRequestBuilder customerQuery = ApiModels.query(AppUtils.getContextDirectives(), CustomerQuery.INSTANCE);
                                                ApiCall customerCall = BelritoApplication.instance.getGraphClient().queryGraph(customerQuery);
                                                UpdateCustomerInfoCallback callback = new UpdateCustomerInfoCallback(customerQuery);
                                                ((ApiCallTask) customerCall).enqueue(callback);

                                                BelritoApplication.instance.setCustomerLoggedIn(Boolean.TRUE);
                                                AppUtils.refreshSession(BelritoApplication.instance.accessToken, CustomerLoginResult.INSTANCE);
                                            } else {
                                                AppUtils.signOut();
                                                AppUtils.refreshSession(BelritoApplication.instance.accessToken, CustomerLogoutResult.INSTANCE);
                                            }
                                        }
                                    });
                                } else {
                                    AppUtils.signOut();
                                }
                            }
                        } else {
                            AppUtils.refreshSession(BelritoApplication.getInstance().getAccessToken(), GuestSessionResult.INSTANCE);
                        }

                        // With Facebook enabled, not yet initialized and an app id set, the SDK is
                        // set up and the run goes on through initSdks. In every other case
                        // persistInitialData runs directly.
                        if (FeatureFlags.isFacebookEnabled() && !FacebookSdk.isInitialized()) {
                            if (!TextUtils.isEmpty(FeatureFlags.getFacebookAppId())) {
                                FacebookSdk.setApplicationId(FeatureFlags.getFacebookAppId());
                                FacebookSdk.sdkInitialize(BelritoApplication.getInstance());
                                AppEventsLogger.activateApp(BelritoApplication.getInstance());
                                initSdks(initialData, themeConfigDTO, applicationConfigInitialData);
                            } else {
                                persistInitialData(initialData, themeConfigDTO, applicationConfigInitialData);
                            }
                        } else {
                            persistInitialData(initialData, themeConfigDTO, applicationConfigInitialData);
                        }
                        // Each discount code from the config is passed to applyDiscountCode. The
                        // return keeps the force-update dialog below from showing.
                        removeSavedItems(applicationConfigInitialData.getDiscountCodes());
                        return;
                    }
                }
                // app version is old, a force update is required
                if (AppUtils.isPreview()) {
                    AlertHelper alertHelper = new AlertHelper(context);
                    String currentVersionMessage = BelritoApplication.instance.getResources().getString(R.string.application_alert_message_current_version);
                    String forceUpdateButtonText = BelritoApplication.instance.getResources().getString(R.string.application_alert_button_title_force_update);
                    alertHelper.showWarningDialog(currentVersionMessage, forceUpdateButtonText,
                            new p1.g_2("https://play.google.com/store/apps/details?id=com.example.preview", 4), false);
                } else {
                    String url = applicationConfigInitialDataDto.s().a();
                    AlertHelper alertHelper = new AlertHelper(context);
                    String currentVersionMessage = BelritoApplication.instance.getResources().getString(R.string.application_alert_message_current_version);
                    String forceUpdateButtonText = BelritoApplication.instance.getResources().getString(R.string.application_alert_button_title_force_update);
                    alertHelper.showWarningDialog(currentVersionMessage, forceUpdateButtonText,
                            new com.appsflyer.internal.b_2(url, 2), false);
                    callback.onCancelled();
                }
            }
        }
    }

    /**
     * Calls applyDiscountCode(code, false) for each entry in order; null or empty input does
     * nothing.
     */
    public final void removeSavedItems(@Nullable RealmList<ProductLinkHolder> productLinkHolders) {
        if (productLinkHolders == null || productLinkHolders.isEmpty()) return;
        for (ProductLinkHolder productLinkHolder : productLinkHolders) {
            BelritoApplication.instance.applyDiscountCode(productLinkHolder.getCode(), false);
        }
    }

    /**
     * Starts a start-up run. It resets the retry counters and pending sections and rebuilds the
     * application's productIds from favorites, cart and deep link. It then tells the listener
     * loading has started and authenticates. Without a network, a no-internet dialog is shown
     * whose action calls authenticate.
     */
    public void syncFavorites() {
        requestCounts = null;
        loadedSections = new ArrayList<>();
        // Cleared and rebuilt below, so product ids from an earlier run do not carry over.
        BelritoApplication.instance.productIds.clear();
        ArrayList<String> favoriteProductIDList = new ArrayList<String>();
        // When no stored set exists yet, it is seeded from the favorite products in Realm and
        // committed. When both are empty, the favorites step adds nothing.
        Set<String> favoriteteList = BelritoApplication.instance.preferences.getStringSet("favoriteteList", null);
        RealmResults<Product> products = BasketUtils.getFavoriteProducts(Realm.getDefaultInstance());
        if (favoriteteList == null && !products.isEmpty()) {
            favoriteteList = new HashSet<>();
            for (Product product : products) {
                favoriteteList.add(AppUtils.toProductId(product.getId()));
            }
            BelritoApplication.instance.preferences.edit().putStringSet("favoriteteList", favoriteteList).commit();

        }
        if (favoriteteList != null) {
            // Positions in favoriteOrder come from this array's index, so they follow the set's
            // iteration order; ids already in the order map keep their old position. Example:
            // array [A, B] with A already ordered → only B is added, at position 1.
            Object[] favoriteArray = favoriteteList.toArray();
            for (int i = 0; i < favoriteArray.length; i++) {
                if (!favoriteProductIDList.contains(AppUtils.toProductId((String) favoriteArray[i]))) {
                    favoriteProductIDList.add(AppUtils.toProductId((String) favoriteArray[i]));

                }
                if (!BelritoApplication.instance.getFavoriteOrder().containsKey(AppUtils.toProductId((String) favoriteArray[i]))) {
                    BelritoApplication application = BelritoApplication.instance;
                    String favoriteId = AppUtils.toProductId((String) favoriteArray[i]);
                    if (application.favoriteOrder == null) {
                        application.favoriteOrder = new LinkedHashMap<>();
                    }
                    application.favoriteOrder.put(favoriteId, i);
                }
            }
        }

        if (BelritoApplication.instance.pendingProductIds == null) {
            BelritoApplication.instance.pendingProductIds = new ArrayList<>();
        }
        // Products of cart variants that are not in the list yet are added both to
        // pendingProductIds and to the list. A variant with no stored product is skipped.
        Iterator it = CartIdProvider.iterator(BelritoApplication.instance);
        while (it.hasNext()) {
            String currentCartId = (String) it.next();
            String productId = BasketUtils.getProductByVariantId(currentCartId) != null ? BasketUtils.getProductByVariantId(currentCartId).getId() : null;
            if (productId != null) {
                if (!favoriteProductIDList.contains(AppUtils.toProductId(productId))) {
                    BelritoApplication.instance.pendingProductIds.add(AppUtils.toProductId(productId));
                    favoriteProductIDList.add(AppUtils.toProductId(productId));
                }
            }
        }

        LinkedHashMap<String, Integer> savedFavoritesInsertion = BelritoApplication.instance.getSavedFavoriteOrder();

        ArrayList<String> savedFavoritesTempListKeys = new ArrayList<>();

        for (String mapKey : savedFavoritesInsertion.keySet()) {
            if (!mapKey.contains("gid://")) {
                savedFavoritesTempListKeys.add(mapKey);
            }
        }
        if (!savedFavoritesTempListKeys.isEmpty()) {
            for (String mapKey : savedFavoritesTempListKeys) {
                savedFavoritesInsertion.put(AppUtils.toProductId(mapKey), savedFavoritesInsertion.remove(mapKey));
            }
        }

        BelritoApplication.instance.setSavedFavoriteOrder(savedFavoritesInsertion);

        // Deep-link product ids go into productIds first, ahead of the favorite and cart ids
        // appended below, and into pendingProductIds as well.
        if (productId != null && !BelritoApplication.instance.productIds.contains(productId)) {
            BelritoApplication.instance.productIds.add(productId);
        }

        if (shopifyProductId != null && !BelritoApplication.instance.productIds.contains(shopifyProductId)) {
            BelritoApplication.instance.productIds.add(shopifyProductId);
        }

        if (!TextUtils.isEmpty(productId) || !TextUtils.isEmpty(shopifyProductId)) {
            if (BelritoApplication.instance.pendingProductIds == null) {
                BelritoApplication.instance.pendingProductIds = new ArrayList<>();
            }
            if (!TextUtils.isEmpty(productId) && !BelritoApplication.instance.pendingProductIds.contains(productId)) {
                BelritoApplication.instance.pendingProductIds.add(productId);
            }
            if (!TextUtils.isEmpty(shopifyProductId) && !BelritoApplication.instance.pendingProductIds.contains(shopifyProductId)) {
                BelritoApplication.instance.pendingProductIds.add(shopifyProductId);
            }
        }

        BelritoApplication.instance.productIds.addAll(favoriteProductIDList);

        // onLoadStarted comes before the network check, so the listener hears it whether or not a
        // network is available.
        callback.onLoadStarted();
        if (!AppUtils.isNetworkAvailable(SessionInitializer.context)) {
            AlertHelper AH = new AlertHelper(context);
            AH.showNoInternetDialog(
                    () -> {
                        authenticate(apiToken);
                    }, false, null);
        } else
            authenticate(apiToken);
    }

    /**
     * Posts a CartItemEvent with the index and the item's id. A null list or an index past the end
     * posts nothing; e.g. i = 3 with 3 items returns at once.
     */
    public static void postSelectedItem(int i, List<CartItem> list) {
        if (list == null || list.size() <= i) return;
        CartItem menuEntity = list.get(i);
        org.greenrobot.eventbus.EventBus.getDefault().post(new CartItemEvent(i, menuEntity.getId()));
    }

    /**
     * With no access token no request is sent: InitialDataLoader is posted to the main thread with
     * an empty ApiException and the given status code. That is how authenticate's final failure
     * ends. With a token, the config is requested for the current language and
     * InitialDataCallback2 gets the request id. Exceptions while sending are dropped.
     */
    public static void fetchAppConfig(final SessionInitializer initializer, final int statusCode) {
        try {
            if (TextUtils.isEmpty(BelritoApplication.instance.accessToken)) {
                ApiException e = new ApiException();
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new InitialDataLoader(initializer, e, statusCode));
            } else {
                ApplicationConfigEndpointsApi applicationConfigEndpointsApi = new ApplicationConfigEndpointsApi(BelritoApplication.instance.apiClient);
                BelritoApplication.instance.apiClient.l(BelritoApplication.instance.accessToken);
                final String requestId = UUID.randomUUID().toString();
                applicationConfigEndpointsApi.a.b.put("x-shopney-request-id", requestId);
                applicationConfigEndpointsApi.d(AppUtils.getLanguage(), new InitialDataCallback2(initializer, requestId));
            }
        } catch (Exception e) {

        }
    }

    /**
     * Queries the shop through the GraphQL client; ShopQueryCallback receives the initializer and
     * the built query.
     */
    public static void queryShopData(final SessionInitializer initializer) {
        ApiModels.ApiRequestBuilder shopQuery = ApiModels.query(AppUtils.getContextDirectives(), ShopQuery.INSTANCE);
        ApiCall shopCall = BelritoApplication.instance.getGraphClient().queryGraph(shopQuery);
        ShopQueryCallback callback = new ShopQueryCallback(initializer, shopQuery, 1);
        ((ApiCallTask) shopCall).enqueue(callback);
    }

    /**
     * Valid only for a QuerySuccess, because the cast throws for any other result. Only the first
     * error's message is checked; e.g. a first error "Access denied for field x" → true.
     */
    public static boolean isAccessDenied(QueryResult<? extends ApiModels.QueryResponse> model) {
        QueryResult.QuerySuccess success = (QueryResult.QuerySuccess) model;
        return success.response.errors.size() > 0 && ((ErrorEntry) success.response.errors.get(0)).message.contains("Access denied");
    }

    /**
     * Sends the product id; on success the callback gets true, and on failure it gets false after
     * logging. It relies on whatever access token the shared client already holds, since none is
     * set here. Exceptions while sending are dropped without calling the callback.
     */
    public static void enableProductById(String productId, final BooleanCallback booleanCallback) {
        try {
            IntegrationEndpointsApi integrationEndpointsApi = new IntegrationEndpointsApi(BelritoApplication.instance.apiClient);
            ProductToEnableByIdDto productToEnableByIdDto = new ProductToEnableByIdDto();
            final String requestId = UUID.randomUUID().toString();
            integrationEndpointsApi.apiClient.defaultHeaderMap.put("x-shopney-request-id", requestId);
            productToEnableByIdDto.a(productId);
            integrationEndpointsApi.d(productToEnableByIdDto, new ApiCallback<Void>() {
                @Override
                public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
                    ShopifyLogger.logApiError(productToEnableByIdDto, e, "AppBackend", "/api/integration/mobileZakekeEnableById", requestId);
                    booleanCallback.onResult(false);
                }

                @Override
                public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

                }

                @Override
                public void onSuccess(Void result, int statusCode, Map<String, List<String>> responseHeaders) {
                    booleanCallback.onResult(true);
                }

                @Override
                public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * A null queryOptions becomes RELEVANCE order, not reversed. The built query, the sort options
     * and the unavailable-product list all go to ProductsFetchCallback with the listener.
     */
    public static void searchProducts(Activity context, @Nullable String text,
                                      QueryOptions queryOptions, final ProductListCallback resultListener,
                                      @Nullable RealmList<Product> unAvailableProductSortingList) {
        if (queryOptions == null) {
            queryOptions = new QueryOptions();
            queryOptions.reverse = false;
            queryOptions.sortKey = ApiModels.ProductSortKeys.RELEVANCE;
        }
        QueryOptions finalQueryOptions = queryOptions;
        ApiModels.ApiRequestBuilder requestBuilder = ApiModels.query(AppUtils.getContextDirectives(), new ProductsQueryBuilder(finalQueryOptions, text));
        ApiCall requestHandle = BelritoApplication.instance.getGraphClient().queryGraph(requestBuilder);
        ProductsFetchCallback dispatcher = new ProductsFetchCallback(requestBuilder, context, resultListener, unAvailableProductSortingList, finalQueryOptions);
        ((ApiCallTask) requestHandle).enqueue(dispatcher);

    }

    /**
     * Unpacks the VariantRequest into a CollectionNodeQuery, so variantRequest and its
     * sortSettings must be non-null. VariantProductsCallback receives the shared product list and
     * section map, which lets several calls fill the same containers, as loadShowcaseProducts
     * does.
     */
    public static void loadVariantProducts(AtomicBoolean isLoadedFromApi, List<Product> variantProductList,
                                           HashMap<CartItem, RealmList<CartOption>> productCustomOptionCartMap,
                                           BooleanCallback onLoadedCallback,
                                           VariantRequest variantRequest, RealmList<Product> unAvailableProductSortingList,
                                           String productPriceUpdateState) {
        String variantIDS = variantRequest.variantIds;
        int variantCount = variantRequest.variantCount;
        SortSettings sortSettings = variantRequest.sortSettings;
        boolean reverse = sortSettings.reverse;
        ApiModels.CollectionSortKey sortKey = sortSettings.sortKey;

        ApiModels.ApiRequestBuilder requestBuilder = ApiModels.query(AppUtils.getContextDirectives(), new CollectionNodeQuery(variantIDS, variantCount, productPriceUpdateState, reverse, sortKey));
        ApiCall requestHandle = BelritoApplication.instance.getGraphClient().queryGraph(requestBuilder);
        VariantProductsCallback dispatcher = new VariantProductsCallback(requestBuilder, isLoadedFromApi, onLoadedCallback, unAvailableProductSortingList, variantRequest, variantProductList, productCustomOptionCartMap);
        ((ApiCallTask) requestHandle).enqueue(dispatcher);
    }

    /**
     * Stores the products the stored showcases show, before the start page opens: each
     * category-backed item's collection, paged up to its item count into the item's options
     * (loadVariantProducts), and the PRODUCT items' targets not yet among productIds (the ids the
     * start-up has already fetched), which join them (fetchProductsBatch of just these). The
     * "showcaseProducts" section stays pending until all are stored.
     */
    public final void loadShowcaseProducts() {
        // Added before any request starts, so a runOnMainThread call from another section in the
        // meantime waits for these products.
        loadedSections.add("showcaseProducts");
        List<Product> products = new ArrayList<>();
        HashMap<CartItem, RealmList<CartOption>> sectionMap = new HashMap<>();
        ArrayList<VariantRequest> requests = new ArrayList<>();
        ArrayList<EntityId> targets = new ArrayList<>();
        // Read through this.realm, so this method must run on the thread that constructed the
        // initializer.
        for (ShowcaseEntity showcase : realm.where(ShowcaseEntity.class).findAll()) {
            for (CartItem item : showcase.items != null ? showcase.items : new RealmList<CartItem>()) {
                // the items MultiTaskRunnable gave placeholder product options
                if (!"TITLE".equals(item.type) && !TextUtils.isEmpty(item.categoryId)) {
                    VariantRequest request = new VariantRequest();
                    request.variantIds = item.categoryId;
                    request.variantCount = item.itemCount;
                    request.sortSettings = new SortSettings();
                    request.section = item;
                    requests.add(request);
                } else if (item.options != null) {
                    for (CartOption option : item.options) {
                        if ("PRODUCT".equals(option.type) && !BelritoApplication.instance.productIds.contains(option.targetId)) {
                            BelritoApplication.instance.productIds.add(option.targetId);
                            targets.add(new EntityId(option.targetId));
                        }
                    }
                }
            }
        }
        // One count per collection request, plus one for the product step, whether that is the
        // batch fetch or the posted call. Example: two category items → 3, and the body below runs
        // only on the third call. The loaded flag is not read, so a failed fetch counts down just
        // as a success does.
        AtomicInteger pending = new AtomicInteger(requests.size() + 1);
        BooleanCallback onLoaded = loaded -> {
            if (pending.decrementAndGet() > 0) return;
            // All collected options are written onto their showcase items in one transaction
            // before the products are saved.
            if (realm.isInTransaction()) realm.commitTransaction();
            realm.beginTransaction();
            for (Map.Entry<CartItem, RealmList<CartOption>> section : sectionMap.entrySet()) {
                section.getKey().options = section.getValue();
                realm.copyToRealmOrUpdate(section.getKey());
            }
            realm.commitTransaction();
            // Only when saving ends is "showcaseProducts" removed and runOnMainThread asked
            // whether start-up can go on.
            BasketUtils.saveProducts(products, (stored, objects) -> {
                loadedSections.remove("showcaseProducts");
                runOnMainThread();
            });
        };
        for (VariantRequest request : requests)
            loadVariantProducts(new AtomicBoolean(), products, sectionMap, onLoaded, request, null, null);
        // answered from the main looper, like the fetch, so the caller's runOnMainThread still sees the section pending
        if (targets.isEmpty())
            new Handler(Looper.getMainLooper()).post(() -> onLoaded.onResult(true));
        else
            fetchProductsBatch(onLoaded::onResult, targets);
    }

    /**
     * Fetches the supported locales. Failures are posted to the main thread as
     * LocalesErrorRunnable with the request id, and results as LocalesResultRunnable with the
     * list. Exceptions while sending are dropped, and the callback is not called.
     */
    public static void fetchLocales(final ResultCallback callback) {
        try {
            ApplicationConfigEndpointsApi applicationConfigEndpointsApi = new ApplicationConfigEndpointsApi(BelritoApplication.instance.apiClient);
            BelritoApplication.instance.apiClient.setAccessToken(BelritoApplication.instance.accessToken);
            final String requestId = UUID.randomUUID().toString();
            applicationConfigEndpointsApi.c(new ApiCallback() {
                @Override
                public void onFailure(ApiException e, int i, Map map) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new LocalesErrorRunnable(e, requestId, callback));
                }

                @Override
                public void onUploadProgress(long l, long l1, boolean b) {

                }

                @Override
                public void onSuccess(Object result, int i, Map map) {
                    List localeDtos = (List) result;
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new LocalesResultRunnable(callback, localeDtos, 3));
                }

                @Override
                public void onDownloadProgress(long l, long l1, boolean b) {

                }
            });
        } catch (Exception e) {

        }
    }

    public static void filterProducts(Activity context, @Nullable String productType, @Nullable final String title,
                                      ProductListCallback callBack, QueryOptions queryOptions, @Nullable final RealmList<Product> unAvailableProductSortingList,
                                      final ArrayList<FilterItem> filterItems) {
        // Each FilterItem becomes one ProductFilter, filled according to its key: availability,
        // price, variant option, product or variant metafield, vendor, tag or product type. An
        // item with a null or unknown key still adds an empty filter.
        List<ApiModels.ProductFilter> filters = new ArrayList<>();
        if (filterItems != null) {
            for (FilterItem filterItem : filterItems) {
                ApiModels.ProductFilter productFilterDto = new ApiModels.ProductFilter();

                if ((filterItem.filterKey != null && filterItem.filterKey.equals("filter.v.availability"))) {
                    productFilterDto.available = Input.of(Boolean.valueOf(filterItem.value));
                }

                if ((filterItem.filterKey != null && filterItem.filterKey.equals("filter.v.price"))) {
                    ApiModels.PriceRangeFilter priceRangeDto = new ApiModels.PriceRangeFilter();
                    // The price value must be "min:max"; e.g. "10:50" → min 10.0, max 50.0.
                    String price[] = filterItem.value.split(":");
                    priceRangeDto.min = Input.of(Double.parseDouble(price[0]));
                    priceRangeDto.max = Input.of(Double.parseDouble(price[1]));
                    productFilterDto.price = Input.of(priceRangeDto);
                }

                if ((filterItem.filterKey != null && filterItem.filterKey.startsWith("filter.v.option"))) {
                    ApiModels.VariantOptionFilter variantOptionFilterDto = new ApiModels.VariantOptionFilter(filterItem.name, filterItem.value);
                    productFilterDto.variantOption = Input.of(variantOptionFilterDto);
                }

                if ((filterItem.filterKey != null && filterItem.filterKey.startsWith("filter.p.m"))) {
                    ApiModels.MetafieldFilter productMetafieldFilterDto = new ApiModels.MetafieldFilter(filterItem.namespace, filterItem.name, filterItem.value);
                    productFilterDto.productMetafield = Input.of(productMetafieldFilterDto);
                }

                if ((filterItem.filterKey != null && filterItem.filterKey.startsWith("filter.v.m"))) {
                    ApiModels.MetafieldFilter productMetafieldFilterDto = new ApiModels.MetafieldFilter(filterItem.namespace, filterItem.name, filterItem.value);
                    productFilterDto.variantMetafield = Input.of(productMetafieldFilterDto);
                }

                if ((filterItem.filterKey != null && filterItem.filterKey.startsWith("filter.p.vendor"))) {
                    productFilterDto.productVendor = Input.of(filterItem.value);
                }

                if ((filterItem.filterKey != null && filterItem.filterKey.startsWith("filter.p.tag"))) {
                    productFilterDto.tag = Input.of(filterItem.value);
                }

                if ((filterItem.filterKey != null && filterItem.filterKey.startsWith("filter.p.product_type"))) {
                    productFilterDto.productType = Input.of(filterItem.value);
                }

                filters.add(productFilterDto);

            }
        }
        QueryOptions sortSettings;
        // Without options, the collection's default order is used, not reversed, and marked as the
        // default selection.
        if (queryOptions == null) {
            sortSettings = new QueryOptions();
            sortSettings.sortKey = ApiModels.CollectionSortKey.COLLECTION_DEFAULT;

            sortSettings.reverse = false;
            sortSettings.setDefaultSelected(true);
        } else {
            sortSettings = queryOptions;
        }
        QueryOptions finalSortSettings = sortSettings;
        ApiModels.ApiRequestBuilder requestBuilder = ApiModels.query(AppUtils.getContextDirectives(), new NodeCollectionQuery(title, (ArrayList) filters, productType, finalSortSettings));
        ApiCall requestHandle = BelritoApplication.instance.getGraphClient().queryGraph(requestBuilder);
        CategoryProductsHandler dispatcher = new CategoryProductsHandler(requestBuilder, callBack, context, unAvailableProductSortingList, title, finalSortSettings, filterItems);
        ((ApiCallTask) requestHandle).enqueue(dispatcher);
    }

    /**
     * Builds a search string from the text and tags, then searches products. With no search
     * string, a non-empty productType is passed on to filterProducts. Otherwise nothing happens,
     * and the listener is not called.
     */
    public static void searchByQuery(Activity context, String query, @Nullable String
            productType, @Nullable List<String> productTags,
                                     @Nullable String productVendor, QueryOptions queryOptions,
                                     final ProductListCallback resultListener,
                                     @Nullable RealmList<Product> unAvailableProductSortingList,
                                     @Nullable ArrayList<FilterItem> filterItems) {
        // Uses the same key-to-filter mapping as filterProducts, with the same "min:max" rule for
        // prices.
        List<ApiModels.ProductFilter> filters = new ArrayList<>();
        if (filterItems != null) {
            for (FilterItem filterItem : filterItems) {
                ApiModels.ProductFilter productFilterDto = new ApiModels.ProductFilter();

                if ((filterItem.filterKey != null && filterItem.filterKey.equals("filter.v.availability"))) {

                    productFilterDto.available = Input.of(Boolean.valueOf(filterItem.value));

                }

                if ((filterItem.filterKey != null && filterItem.filterKey.equals("filter.v.price"))) {
                    ApiModels.PriceRangeFilter priceRangeDto = new ApiModels.PriceRangeFilter();
                    String price[] = filterItem.value.split(":");
                    priceRangeDto.min = Input.of(Double.parseDouble(price[0]));
                    priceRangeDto.max = Input.of(Double.parseDouble(price[1]));
                    productFilterDto.price = Input.of(priceRangeDto);
                }


                if ((filterItem.filterKey != null && filterItem.filterKey.startsWith("filter.v.option"))) {

                    ApiModels.VariantOptionFilter variantOptionFilterDto = new ApiModels.VariantOptionFilter(filterItem.name, filterItem.value);
                    productFilterDto.variantOption = Input.of(variantOptionFilterDto);

                }

                if ((filterItem.filterKey != null && filterItem.filterKey.startsWith("filter.p.m"))) {

                    ApiModels.MetafieldFilter productMetafieldFilterDto = new ApiModels.MetafieldFilter(filterItem.namespace, filterItem.name, filterItem.value);
                    productFilterDto.productMetafield = Input.of(productMetafieldFilterDto);

                }


                if ((filterItem.filterKey != null && filterItem.filterKey.startsWith("filter.v.m"))) {

                    ApiModels.MetafieldFilter productMetafieldFilterDto = new ApiModels.MetafieldFilter(filterItem.namespace, filterItem.name, filterItem.value);
                    productFilterDto.variantMetafield = Input.of(productMetafieldFilterDto);

                }

                if ((filterItem.filterKey != null && filterItem.filterKey.startsWith("filter.p.vendor"))) {

                    productFilterDto.productVendor = Input.of(filterItem.value);

                }

                if ((filterItem.filterKey != null && filterItem.filterKey.startsWith("filter.p.tag"))) {

                    productFilterDto.tag = Input.of(filterItem.value);

                }


                if ((filterItem.filterKey != null && filterItem.filterKey.startsWith("filter.p.product_type"))) {

                    productFilterDto.productType = Input.of(filterItem.value);

                }

                filters.add(productFilterDto);

            }
        }

        // With tags only, each tag becomes "tag:<t> AND " and the trailing five characters " AND "
        // are cut; e.g. "" with [a, b] → "tag:a AND tag:b". With text and tags, "shirt" with [a] →
        // "title:shirt AND tag:a". Text without tags is used as it is.
        if (TextUtils.isEmpty(query) && productTags != null && productTags.size() > 0) {
            String text = query;
            for (String singleTag : productTags) {
                text = text + "tag:" + singleTag + " AND ";
            }
            text = text.substring(0, text.length() - 5);
            query = text;
        } else if (!TextUtils.isEmpty(query) && productTags != null && productTags.size() > 0) {
            String text = "";
            for (String singleTag : productTags) {
                text = text + " AND tag:" + singleTag;
            }
            text = "title:" + query + text;
            query = text;
        }
        if (!TextUtils.isEmpty(query)) {
            QueryOptions sortSettings;
            if (queryOptions == null) {
                sortSettings = new QueryOptions();
                ApiModels.SortKey relevance = ApiModels.SortKey.RELEVANCE;
                sortSettings.sortKey = relevance;
                sortSettings.reverse = false;
                // With the default RELEVANCE order, not reversed, the label is the first entry of
                // search_sort_list.
                String sortBy[] = BelritoApplication.instance.getResources().getStringArray(R.array.search_sort_list);
                if (sortSettings.sortKey.toString().equals(relevance.toString()) && !sortSettings.reverse) {
                    sortSettings.sortLabel = sortBy[0];
                } else {
                    String sortKeyName = sortSettings.sortKey.toString();
                    ApiModels.SortKey price = ApiModels.SortKey.PRICE;
                    if (sortKeyName.equals(price.toString()) && !sortSettings.reverse) {
                        sortSettings.sortLabel = sortBy[1];
                    } else if (sortSettings.sortKey.toString().equals(price.toString()) && sortSettings.reverse) {
                        sortSettings.sortLabel = sortBy[2];
                    }
                }
            } else {
                sortSettings = queryOptions;
            }
            QueryOptions finalSortSettings = sortSettings;
            List<ApiModels.SearchType> types = new ArrayList<>();
            types.add(ApiModels.SearchType.PRODUCT);
            ApiModels.ApiRequestBuilder requestBuilder = ApiModels.query(AppUtils.getContextDirectives(), new SearchQuery(query, finalSortSettings, productVendor, types, (ArrayList) filters));
            ApiCall requestHandle = BelritoApplication.instance.getGraphClient().queryGraph(requestBuilder);
            SearchByQueryCallback dispatcher = new SearchByQueryCallback(requestBuilder, context, resultListener, unAvailableProductSortingList, query, productType, productTags, finalSortSettings);

            ((ApiCallTask) requestHandle).enqueue(dispatcher);

        } else if (!TextUtils.isEmpty(productType))
            filterProducts(context, productVendor, productType, resultListener, queryOptions, null, null);

    }

    /**
     * Registers the gson-jodatime DateTime adapter so that Joda DateTime fields in the initial
     * data can be serialized.
     */
    public final Gson createGson() {
        GsonBuilder builder = new GsonBuilder();
        Type dateTimeType = Converters.DATE_TIME_TYPE;
        builder.registerTypeAdapter(Converters.DATE_TIME_TYPE, new DateTimeConverter());
        return builder.create();
    }

    /**
     * The DTO gets 1.0, the shop's currency code and the selected currency code. Both codes are
     * upper-cased with an English locale so that device locale rules cannot change them; under
     * Turkish rules, "inr" would become "İNR". On success the rate is committed as a float, and
     * the callback gets true.
     */
    public static void fetchCurrencyRate(final BooleanCallback booleanCallback) {
        try {
            CurrencyRateDto currencyRateDto = new CurrencyRateDto();
            currencyRateDto.a(1.0);
            currencyRateDto.b(BelritoApplication.instance.getShop().currencyCode.toUpperCase(new Locale("en")));
            currencyRateDto.c(FeatureFlags.getCurrencyCode().toUpperCase(new Locale("en")));
            LocationEndpointsApi locationEndpointsApi = new LocationEndpointsApi(BelritoApplication.instance.apiClient);
            final String requestId = UUID.randomUUID().toString();
            locationEndpointsApi.apiClient.defaultHeaderMap.put("x-shopney-request-id", requestId);
            locationEndpointsApi.apiClient.setAccessToken(BelritoApplication.instance.accessToken);
            locationEndpointsApi.a(currencyRateDto, new ApiCallback<CurrencyRateResponseDto>() {
                @Override
                public void onFailure(ApiException e, int i, Map<String, List<String>> map) {
                    ShopifyLogger.logApiError(currencyRateDto, e, "AppBackend", "/api/location/currency/rate", requestId);
                    booleanCallback.onResult(false);
                }

                @Override
                public void onUploadProgress(long l, long l1, boolean b) {

                }

                @Override
                public void onSuccess(CurrencyRateResponseDto currencyRateResponseDto, int i, Map<String, List<String>> map) {
                    Double rate = currencyRateResponseDto.a();
                    BelritoApplication.instance.preferences.edit().putFloat("shopneyMCCurrencyRate", rate.floatValue()).commit();
                    booleanCallback.onResult(true);
                }

                @Override
                public void onDownloadProgress(long l, long l1, boolean b) {

                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Refreshes the session in place after the multi-currency choice changed: the rate to the
     * chosen currency is fetched, then the products in use are fetched again (their prices in
     * that currency). The callback hears whether both worked.
     */
    public static void refresh(final ResultCallback callback) {
        // A failed rate fetch ends with false and skips the products. Otherwise fetchProductsBatch
        // gets null, so every id in productIds is fetched again.
        fetchCurrencyRate(rateLoaded -> {
            if (!rateLoaded) {
                callback.onResult(false);
                return;
            }
            fetchProductsBatch(productsLoaded -> callback.onResult(productsLoaded), null);
        });
    }

    /**
     * The suggestion query is built by LoginCallback from the text; CollectionsLoader receives
     * searchCollectionList, the context and onLoadedCallback.
     */
    public static void fetchSearchSuggestions(Context context, String query, BooleanCallback onLoadedCallback, ArrayList<SearchCollection> searchCollectionList) {
        ApiModels.ApiRequestBuilder requestBuilder = ApiModels.query(AppUtils.getContextDirectives(), new LoginCallback(query));
        ApiCall requestHandle = BelritoApplication.instance.getGraphClient().queryGraph(requestBuilder);
        CollectionsLoader dispatcher = new CollectionsLoader(requestBuilder, onLoadedCallback, searchCollectionList, context);

        ((ApiCallTask) requestHandle).enqueue(dispatcher);
    }

    public static void fetchProduct(String handle, final BooleanFlagCallback callback) {
        ApiModels.ApiRequestBuilder requestBuilder = ApiModels.query(AppUtils.getContextDirectives(), new CallbackAdapter(handle));
        ApiCall requestHandle = BelritoApplication.instance.getGraphClient().queryGraph(requestBuilder);
        ResponseForwarder dispatcher = new ResponseForwarder(requestBuilder, callback);
        ((ApiCallTask) requestHandle).enqueue(dispatcher);

    }

    public static void fetchProductDetail(EntityId entityId, BooleanFlagCallback booleanFlagCallback) {
        ApiModels.ApiRequestBuilder requestBuilder = ApiModels.query(AppUtils.getContextDirectives(), new ReviewCallbackHandler(entityId));
        ApiCall requestHandle = BelritoApplication.instance.getGraphClient().queryGraph(requestBuilder);
        SessionResultPoster dispatcher = new SessionResultPoster(requestBuilder, booleanFlagCallback);
        ((ApiCallTask) requestHandle).enqueue(dispatcher);
    }

    /**
     * Fetches products in requests of at most 50 ids. A null or empty list means every id in
     * productIds; with none at all, the stored products are cleared and the callback gets true at
     * once, on the calling thread. Above 50 ids the requests split evenly and share a counter
     * through CountingResultPoster. Otherwise one request goes through MainThreadDispatcher.
     */
    public static void fetchProductsBatch(final BooleanFlagCallback
                                                  booleanFlagCallback, ArrayList<EntityId> productsKeyList) {
        ArrayList<EntityId> contentTempProducts = new ArrayList<>();
        if (productsKeyList == null || productsKeyList.size() <= 0) {
            ArrayList<String> productIds = BelritoApplication.instance.productIds;
            if (productIds != null && productIds.size() > 0) {
                for (String item : BelritoApplication.instance.productIds) {
                    contentTempProducts.add(new EntityId(item));
                }
            }
            productsKeyList = contentTempProducts;
        }
        if (productsKeyList.size() > 0) {
            // more than 50 products are requested in several batches
            if (productsKeyList.size() > 50) {
                // Example: 120 ids → two full fifties plus a remainder → 3 requests of 120 / 3 =
                // 40 ids: [0,40), [40,80), [80,120). For 101 ids there are 3 requests of 33, and
                // the last takes the rest, [66,101), which is 35 ids.
                int requestCount = productsKeyList.size() / 50;
                if (productsKeyList.size() % 50 > 0) {
                    requestCount++;
                }
                int countProductPerRequest = productsKeyList.size() / requestCount;
                AtomicInteger requestHandler = new AtomicInteger();
                for (int i = 0; i < requestCount; i++) {
                    int startIndex = i * countProductPerRequest;
                    int endIndex = i == requestCount - 1 ? productsKeyList.size() : Math.min((i + 1) * countProductPerRequest, productsKeyList.size());
                    List<EntityId> batchProducts = productsKeyList.subList(startIndex, endIndex);
                    ApiModels.ApiRequestBuilder requestBuilder = ApiModels.query(AppUtils.getContextDirectives(), new ProductBatchQuery(batchProducts));
                    ApiCall requestHandle = BelritoApplication.instance.getGraphClient().queryGraph(requestBuilder);
                    CountingResultPoster dispatcher = new CountingResultPoster(requestBuilder, requestHandler, requestCount, booleanFlagCallback);

                    ((ApiCallTask) requestHandle).enqueue(dispatcher);
                }
            } else {
                ApiModels.ApiRequestBuilder requestBuilder = ApiModels.query(AppUtils.getContextDirectives(), new CallbackAdapter(productsKeyList));
                ApiCall requestHandle = BelritoApplication.instance.getGraphClient().queryGraph(requestBuilder);
                MainThreadDispatcher dispatcher = new MainThreadDispatcher(requestBuilder, booleanFlagCallback);
                ((ApiCallTask) requestHandle).enqueue(dispatcher);
            }
        } else {
            BelritoApplication.instance.clearProducts();
            booleanFlagCallback.onFlagged(true);
        }
    }

    /**
     * Runs only when a stored customer has an id; otherwise no request is sent and the callback is
     * never called. The customer's email and id are sent. A credential with a non-empty a() stores
     * the loyalty token and secret and answers true; anything else answers false.
     */
    public static void fetchLoyaltyLion(final ResultCallback callback) {
        try {
            if (BasketUtils.getCustomer(Realm.getDefaultInstance()) != null &&
                    !TextUtils.isEmpty(BasketUtils.getCustomer(Realm.getDefaultInstance()).getId())) {
                LoyaltyIntegrationEndpointsApi loyaltyIntegrationEndpointsApi = new LoyaltyIntegrationEndpointsApi(BelritoApplication.instance.apiClient);
                BelritoApplication.instance.apiClient.setAccessToken(BelritoApplication.instance.accessToken);
                LoyaltyLionInitRequestDTO loyaltyLionInitRequestDTO = new LoyaltyLionInitRequestDTO();
                loyaltyLionInitRequestDTO.a(BasketUtils.getCustomer(Realm.getDefaultInstance()).getEmail());
                loyaltyLionInitRequestDTO.b(BasketUtils.getCustomer(Realm.getDefaultInstance()).getId());
                final String requestId = UUID.randomUUID().toString();
                loyaltyIntegrationEndpointsApi.apiClient.defaultHeaderMap.put("x-shopney-request-id", requestId);
                loyaltyIntegrationEndpointsApi.b(loyaltyLionInitRequestDTO, new ApiCallback<LoyaltyLionCredentialDTO>() {
                    @Override
                    public void onFailure(ApiException e, int i, Map<String, List<String>> map) {
                        ShopifyLogger.logApiError(loyaltyLionInitRequestDTO, e, "AppBackend", "/api/integration/loyalty/loyaltylion/init", requestId);
                        callback.onResult(false);
                    }

                    @Override
                    public void onUploadProgress(long l, long l1, boolean b) {

                    }

                    @Override
                    public void onSuccess(LoyaltyLionCredentialDTO loyaltyLionCredentialDTO, int i, Map<String, List<String>> map) {
                        if (loyaltyLionCredentialDTO != null && !TextUtils.isEmpty(loyaltyLionCredentialDTO.a())) {
                            BelritoApplication.instance.loyaltyToken = (loyaltyLionCredentialDTO.a());
                            BelritoApplication.instance.loyaltySecret = (loyaltyLionCredentialDTO.b());
                            callback.onResult(true);
                        } else {
                            callback.onResult(false);
                        }
                    }

                    @Override
                    public void onDownloadProgress(long l, long l1, boolean b) {

                    }
                });
            }
        } catch (Exception e) {

        }
    }

    /**
     * Uses the same guard as the method above. Only the customer id is sent and only the token is
     * stored; the token is also passed to the callback as an extra value.
     */
    public static void fetchSmileLoyalty(final ResultCallback callback) {
        try {
            if (BasketUtils.getCustomer(Realm.getDefaultInstance()) != null &&
                    !TextUtils.isEmpty(BasketUtils.getCustomer(Realm.getDefaultInstance()).getId())) {
                LoyaltyIntegrationEndpointsApi loyaltyIntegrationEndpointsApi = new LoyaltyIntegrationEndpointsApi(BelritoApplication.instance.apiClient);
                BelritoApplication.instance.apiClient.setAccessToken(BelritoApplication.instance.accessToken);
                SmileInitDTO smileInitDTO = new SmileInitDTO();
                smileInitDTO.a(BasketUtils.getCustomer(Realm.getDefaultInstance()).getId());
                final String requestId = UUID.randomUUID().toString();
                loyaltyIntegrationEndpointsApi.apiClient.defaultHeaderMap.put("x-shopney-request-id", requestId);
                loyaltyIntegrationEndpointsApi.a(smileInitDTO, new ApiCallback<SmileCredentialDTO>() {
                    @Override
                    public void onFailure(ApiException e, int i, Map<String, List<String>> map) {
                        ShopifyLogger.logApiError(smileInitDTO, e, "AppBackend", "/api/integration/loyalty/smile/init", requestId);
                        callback.onResult(false);
                    }

                    @Override
                    public void onUploadProgress(long l, long l1, boolean b) {

                    }

                    @Override
                    public void onSuccess(SmileCredentialDTO smileCredentialDTO, int i, Map<String, List<String>> map) {
                        if (smileCredentialDTO != null && !TextUtils.isEmpty(smileCredentialDTO.a())) {
                            BelritoApplication.instance.loyaltyToken = (smileCredentialDTO.a());
                            callback.onResult(true, smileCredentialDTO.a());
                        } else {
                            callback.onResult(false);
                        }
                    }

                    @Override
                    public void onDownloadProgress(long l, long l1, boolean b) {

                    }
                });
            }
        } catch (Exception e) {

        }
    }

    /**
     * The initial-data request failed for good (401 or retries blocked): the cached initial data
     * is applied on the main thread if there is any, otherwise the error is reported.
     */
    public static void initConfigPreferences(SessionInitializer initializer, ApiException e, int statusCode) {
        // Posts even when already on the main thread, so InitialDataLoader runs after the current
        // message finishes.
        new Handler(Looper.getMainLooper()).post(new InitialDataLoader(initializer, e, statusCode));
    }

    /** The showcase request's callback; owner is the initializer that sent it (MultiTaskRunnable stores the showcases for it). */
    public abstract static class ShowcaseCallback implements ApiCallback {
        /**
         * Set once per callback; loadShowcases creates a new callback for each attempt.
         */
        public final SessionInitializer owner;

        public ShowcaseCallback(SessionInitializer owner) {
            this.owner = owner;
        }
    }

    /** Fetches and stores the collection of the handle (collection(handle:)); the callback is told whether it was found. */
    public static void getCollectionByHandle(String handle, BooleanCallback callback) {
        // Passes the handle and callback on unchanged; the fetching and storing happen in
        // CheckoutGraphQlService.fetchCheckoutLineItems.
        CheckoutGraphQlService.fetchCheckoutLineItems(handle, callback);
    }
}
