package analytics;

import com.belrito.BelritoApplication;

import java.util.Collection;
import java.util.Date;

import app.shopify.ResultCallback;
import entities.AppConfigEntity;
import entities.ShopEntity;
import io.realm.Realm;
import io.realm.RealmModel;
import model.ShowcaseEntity;
import models.Customer;

/**
 * Local store helpers: reads and writes of the Realm-held settings, basket, customer and catalogue.
 */
public final class BasketUtils {
    private BasketUtils() {
    }

    /** Writes the objects in one transaction (an open one is committed first); reports true with the stored copies (a RealmList), or false with the exception. */
    private static void saveAll(Collection<? extends RealmModel> items, boolean replaceShowcases, ResultCallback callback) {
        io.realm.RealmList<RealmModel> stored = new io.realm.RealmList<>();
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            // Realm cannot begin a transaction inside an open one, so a caller's open transaction
            // is committed here and its changes are kept even if this write later fails.
            if (realm.isInTransaction()) {
                realm.commitTransaction();
            }
            realm.beginTransaction();
            // The showcases are deleted inside the same transaction as the new ones are written,
            // so a failure rolls the delete back and the old showcases stay.
            if (replaceShowcases) {
                realm.delete(ShowcaseEntity.class);
            }
            for (RealmModel item : items) {
                // The list gets the managed copies that copyToRealmOrUpdate returns; an object
                // whose primary key is already stored updates that row.
                stored.add(realm.copyToRealmOrUpdate(item));
            }
            realm.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
            // The commit itself may throw, so the transaction is cancelled only while it is still
            // open.
            if (realm != null && realm.isInTransaction())
                realm.cancelTransaction();
            callback.onResult(false, e);
            return;
        }
        // The callback runs outside the try, so an exception it throws propagates to the caller
        // and is not reported as a failed write.
        callback.onResult(true, stored);
    }

    /** Stores (adds or updates) the storefront collections. */
    public static void saveCollections(Collection<? extends RealmModel> collections, ResultCallback callback) {
        saveAll(collections, false, callback);
    }

    /** Stores (adds or updates) the storefront products; with Weglot on, their texts are translated first (ListResultForwarder, ProductUpdateTask), and a failed call stores them as they came. */
    public static void saveProducts(Collection<? extends RealmModel> products, ResultCallback callback) {
        // An empty collection skips translation; saveAll then reports true with an empty list.
        if (translatesProducts() && !products.isEmpty()) {
            java.util.List<model.Product> list = new java.util.ArrayList(products);
            java.util.ArrayList<translation.ParsedField> fields = new java.util.ArrayList<>();
            // Each product's fields are built with its position in list, the same list handed to
            // ListResultForwarder.
            for (int i = 0; i < list.size(); i++)
                fields.addAll(WeglotTranslator.getProductFields(list.get(i), i));
            WeglotTranslator.translateWords(WeglotTranslator.getTranslateUrl(), fields,
                    new ListResultForwarder(fields, list, (ok, translated) -> saveAll((Collection<model.Product>) translated[0], false, callback)));
            return;
        }
        saveAll(products, false, callback);
    }

    /** Products are translated by Weglot's words call (the LangShop project translates the menu's keys only). */
    private static boolean translatesProducts() {
        return WeglotTranslator.isEnabled() && !model.FeatureFlags.isLangShopEnabled();
    }

    /** Replaces the stored showcases with the given ones. */
    public static void saveShowcases(Collection<ShowcaseEntity> showcases, ResultCallback callback) {
        saveAll(showcases, true, callback);
    }

    /** The signed-in storefront customer, or null. */
    public static Customer getCustomer(Realm realm) {
        return realm.where(Customer.class).findFirst();
    }

    /** Stores a renewed customer access token and its expiry on the stored customer and in the "shopifyToken" preference. */
    public static void saveAccessToken(Realm realm, String accessToken, Date expiresAt) {
        Customer customer = getCustomer(realm);
        if (customer != null) {
            // The token is written inside its own transaction; a caller's open one is committed
            // first.
            if (realm.isInTransaction()) {
                realm.commitTransaction();
            }
            realm.beginTransaction();
            customer.accessToken = accessToken;
            customer.tokenExpiresAt = expiresAt;
            realm.copyToRealmOrUpdate(customer);
            realm.commitTransaction();
        }
        // The preference is written even when no customer is stored.
        BelritoApplication.instance.preferences.edit().putString("shopifyToken", accessToken).apply();
    }

    /** The stored application config (read as the app's settings). */
    public static AppConfigEntity getSettings(Realm realm) {
        return realm.where(AppConfigEntity.class).findFirst();
    }

    /** The stored shop settings, which hold the web store address; null before the initial data is stored. */
    public static ShopEntity getShopSettings(Realm realm) {
        return realm.where(ShopEntity.class).findFirst();
    }

    public static ShopEntity findShopSettings(Realm realm) {
        return getShopSettings(realm);
    }

    public static ShopEntity findAppConfig(Realm realm) {
        return getShopSettings(realm);
    }

    /** Sets the app language ("languageCode" preference), e.g. "en". */
    public static void setLanguage(String languageCode) {
        // commit() writes synchronously, unlike the apply() calls elsewhere, so the language is on
        // disk when this returns.
        BelritoApplication.instance.preferences.edit().putString("languageCode", languageCode).commit();
    }

    /** Records whether start-up picked a language other than the one the stored data was loaded in. */
    public static void setLanguageChanged(boolean changed) {
        BelritoApplication.instance.preferences.edit().putBoolean("languageChanged", changed).apply();
    }

    // ---- catalogue ----

    /** The stored product with the id, or null. */
    public static model.Product findProduct(Realm realm, String id) {
        // a numeric id (a notification's normalized id) is the product's global id's last segment
        return id == null ? null : realm.where(model.Product.class).equalTo("id", id.startsWith("gid://") ? id : AppUtils.toProductId(id)).findFirst();
    }

    public static model.Product getProduct(Realm realm, String id) {
        return findProduct(realm, id);
    }

    /** The stored product that has a variant with the id, or null. */
    public static model.Product getProductByVariantId(String variantId) {
        if (variantId == null)
            return null;
        // Every stored product and its variants are scanned; the first product in stored order
        // that has the variant wins.
        for (model.Product product : Realm.getDefaultInstance().where(model.Product.class).findAll()) {
            if (product.getVariants() == null)
                continue;
            for (models.Variant variant : product.getVariants()) {
                if (variantId.equals(variant.getId()))
                    return product;
            }
        }
        return null;
    }

    /** The stored variant with the id (a basket key is a variant id), or null. */
    public static models.Variant getVariant(Realm realm, String id) {
        return id == null ? null : realm.where(models.Variant.class).equalTo("id", id).findFirst();
    }

    public static models.Variant findVariant(Realm realm, String id) {
        return getVariant(realm, id);
    }

    public static models.Variant findProductVariant(Realm realm, String id) {
        return getVariant(realm, id);
    }

    /** The stored products marked as favorites, in stored order. */
    public static io.realm.RealmResults<model.Product> getFavoriteProducts(Realm realm) {
        return realm.where(model.Product.class).equalTo("favorite", true).findAll();
    }

    /** The stored collection with the id, or null. */
    public static model.Collection2 getCollection(Realm realm, String id) {
        return id == null ? null : realm.where(model.Collection2.class).equalTo("id", id.startsWith("gid://") ? id : AppUtils.toCollectionId(id)).findFirst();
    }

    public static model.Collection2 findCollection(Realm realm, String id) {
        return getCollection(realm, id);
    }

    public static model.Collection2 findCollection(String id) {
        return getCollection(Realm.getDefaultInstance(), id);
    }

    public static model.Collection2 findCollectionById(Realm realm, String id) {
        return getCollection(realm, id);
    }

    /** The stored page with the id, or null. */
    public static model.BlogPage findPage(String id) {
        return id == null ? null : Realm.getDefaultInstance().where(model.BlogPage.class).equalTo("id", id).findFirst();
    }

    // ---- menu, settings ----

    /** Every stored menu item, in stored order. */
    public static io.realm.RealmResults<model.MenuItem> getMenuItems(Realm realm) {
        return realm.where(model.MenuItem.class).findAll();
    }

    /** The stored menu item with the id, or null. */
    public static model.MenuItem findMenuItem(Realm realm, String id) {
        return id == null ? null : realm.where(model.MenuItem.class).equalTo("id", id).findFirst();
    }

    /** The stored theme (an empty one before the initial data is stored). */
    public static model.ThemeSettings getThemeConfig(Realm realm) {
        model.ThemeSettings theme = realm.where(model.ThemeSettings.class).findFirst();
        // The fallback is a new unmanaged object, so changes made to it are not stored.
        return theme != null ? theme : new model.ThemeSettings();
    }

    public static model.ThemeSettings getThemeSettings(Realm realm) {
        return getThemeConfig(realm);
    }

    /** The stored app config (an empty one before the initial data is stored). */
    public static AppConfigEntity getConfig(Realm realm) {
        AppConfigEntity config = getSettings(realm);
        return config != null ? config : new AppConfigEntity();
    }

    public static AppConfigEntity getFeatureConfig(Realm realm) {
        return getConfig(realm);
    }

    /** The stored shop (an empty one before the initial data is stored). */
    public static ShopEntity getShopConfig(Realm realm) {
        ShopEntity shop = getShopSettings(realm);
        return shop != null ? shop : new ShopEntity();
    }

    /** The theme's product image ratio ("SQUARE" or "PORTRAIT"). */
    public static String getImageRatio() {
        return getThemeConfig(Realm.getDefaultInstance()).getImageRatio();
    }

    // ---- basket ----

    /**
     * Empties the basket: its items and its storefront cart. The flags are for the callers that
     * also track the removal (not used when switching stores).
     */
    public static void clearBasket(Realm realm, android.content.Context context, boolean track, boolean notify) {
        // Only the application's in-memory basket, cart and checkout are reset; nothing in the
        // realm changes here.
        BelritoApplication.instance.basketItems.clear();
        BelritoApplication.instance.cart = null;
        BelritoApplication.instance.checkout = null;
    }

    /** Removes the stored customer (logout). */
    public static void clearCustomer(Realm realm) {
        if (realm.isInTransaction())
            realm.commitTransaction();
        realm.beginTransaction();
        realm.delete(Customer.class);
        realm.commitTransaction();
    }

    /** The stored product with the handle, or null. */
    public static model.Product getProductByHandle(Realm realm, String handle) {
        return realm.where(model.Product.class).equalTo("handle", handle).findFirst();
    }

    /** Stores (adds or updates) a fetched product, then reports to the callback. */
    public static void addProductToBasket(model.Product product, ResultCallback callback) {
        if (translatesProducts()) {
            // one product: its texts are translated through ProductVariantCallback, then it is stored
            java.util.ArrayList<translation.ParsedField> fields = WeglotTranslator.getProductFields(product, 0);
            WeglotTranslator.translateWords(WeglotTranslator.getTranslateUrl(), fields,
                    new ProductVariantCallback(fields, product, (ok, translated) -> saveAll(java.util.Collections.singletonList((model.Product) translated[0]), false, callback)));
            return;
        }
        saveProducts(java.util.Collections.singletonList(product), callback);
    }

    /** Stores (adds or updates) fetched products, then reports to the callback. */
    public static void addProductsToBasket(java.util.List<model.Product> products, ResultCallback callback) {
        saveProducts(products, callback);
    }

    public static void storeProducts(java.util.List<model.Product> products, ResultCallback callback) {
        saveProducts(products, callback);
    }

    /** Forgets the applied gift card with the id. */
    public static void removeGiftCard(String giftCardId) {
        Realm realm = Realm.getDefaultInstance();
        java.util.ArrayList<model.GiftCard> keep = new java.util.ArrayList<>();
        for (model.GiftCard card : realm.where(model.GiftCard.class).findAll()) {
            // A null id keeps every card. Kept cards are copied out of the realm because managed
            // objects become invalid once their table is deleted below.
            if (giftCardId == null || !giftCardId.equals(card.id))
                keep.add(realm.copyFromRealm(card));
        }
        // Unlike the other writes here, an open transaction is joined rather than committed, so
        // the caller's commit also commits this change.
        boolean own = !realm.isInTransaction();
        if (own)
            realm.beginTransaction();
        realm.delete(model.GiftCard.class);
        for (model.GiftCard card : keep)
            realm.copyToRealmOrUpdate(card);
        if (own)
            realm.commitTransaction();
    }

    /** The stored shop (store) settings: the web store's domain and the stock display. */
    public static ShopEntity getStoreSettings(Realm realm) {
        return getShopSettings(realm);
    }

    /** The stored app settings. */
    public static AppConfigEntity getAppSettings(Realm realm) {
        return getSettings(realm);
    }

    /** The stored search settings (the collections search offers as filters); empty before any are stored. */
    public static entities.SearchSettings getSearchSettings(Realm realm) {
        entities.SearchSettings settings = realm.where(entities.SearchSettings.class).findFirst();
        return settings != null ? settings : new entities.SearchSettings();
    }

    /** Every stored collection. */
    public static java.util.List<model.Collection2> getCollections(Realm realm) {
        // The list is a plain copy, but its elements are still managed objects tied to this realm.
        return new java.util.ArrayList<>(realm.where(model.Collection2.class).findAll());
    }

    /** The stored collections with these ids, in the ids' order; ids not stored are left out. */
    public static java.util.List<model.Collection2> findCollections(Realm realm, java.util.List<String> ids) {
        java.util.ArrayList<model.Collection2> found = new java.util.ArrayList<>();
        for (String id : ids) {
            model.Collection2 collection = getCollection(realm, id);
            if (collection != null)
                found.add(collection);
        }
        return found;
    }

    /** The stored showcase item (a showcase's entry, stored in its own CartItem table) with the id, or null. */
    public static model.ShowcaseGroupEntity getShowcaseItem(Realm realm, String id) {
        return realm.where(model.CartItem.class).equalTo("id", id).findFirst();
    }

    /**
     * Clears the stored app data before new initial data is stored: config, theme, shop, menu,
     * showcases, collections and pages always; the basket and its products unless keepBasket; the
     * customer unless keepCustomer. Messages stay, so their read flags carry over.
     */
    public static void clearDatabase(Realm realm, android.content.Context context, boolean keepBasket, boolean keepCustomer) {
        if (realm.isInTransaction())
            realm.commitTransaction();
        realm.beginTransaction();
        realm.delete(AppConfigEntity.class);
        realm.delete(model.ThemeSettings.class);
        realm.delete(ShopEntity.class);
        realm.delete(model.MenuItem.class);
        realm.delete(ShowcaseEntity.class);
        realm.delete(model.ShowcaseGroupEntity.class);
        realm.delete(model.Collection2.class);
        realm.delete(model.BlogPage.class);
        // Products go only with the basket, so a kept basket can still find its products.
        if (!keepBasket)
            realm.delete(model.Product.class);
        if (!keepCustomer)
            realm.delete(Customer.class);
        realm.commitTransaction();
        // The in-memory basket is cleared only after the realm commit succeeded.
        if (!keepBasket)
            clearBasket(realm, context, false, false);
    }

    /** The stored multi-store settings (empty when none are stored). */
    public static entities.MultiStoreConfig getMultiStoreConfig(Realm realm) {
        entities.MultiStoreConfig config = realm.where(entities.MultiStoreConfig.class).findFirst();
        return config != null ? config : new entities.MultiStoreConfig();
    }

    /** The store's default language ("defaultLanguage" preference). */
    public static void setDefaultLanguage(String languageCode) {
        BelritoApplication.instance.preferences.edit().putString("defaultLanguage", languageCode).apply();
    }

    /** Whether the app's texts are translated ("translationEnabled" preference). */
    public static void setTranslationEnabled(boolean enabled) {
        BelritoApplication.instance.preferences.edit().putBoolean("translationEnabled", enabled).apply();
    }

    /** Stores (adds or replaces) the shop settings. */
    public static void saveShop(ShopEntity shop, Realm realm) {
        // A null shop writes nothing and does not commit a caller's open transaction.
        if (shop == null)
            return;
        if (realm.isInTransaction())
            realm.commitTransaction();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(shop);
        realm.commitTransaction();
    }

    /** Puts the app's integration settings (keys as FeatureFlags reads them: "integration.review", "review.provider", ...) into the feature table. */
    public static void saveIntegrations(java.util.Map<String, Object> settings) {
        if (settings == null)
            return;
        // Each entry is put on its own, null values included, and keys already in the feature
        // table and missing from the map are left as they are.
        for (java.util.Map.Entry<String, Object> e : settings.entrySet())
            model.FeatureFlags.put(e.getKey(), e.getValue());
    }

    public static Customer findCustomer(Realm realm) {
        return getCustomer(realm);
    }

    /** The stored shop (its domain and storefront token). */
    public static ShopEntity findStore(Realm realm) {
        return getShopSettings(realm);
    }

    /** Stores (adds or updates) collections fetched by id, then reports to the callback. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void saveVariants(java.util.List collections, ResultCallback callback) {
        saveCollections((Collection<? extends RealmModel>) collections, callback);
    }

    /** Stores (adds or updates) blog articles, then reports to the callback. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void saveBlogs(java.util.List blogs, ResultCallback callback) {
        saveAll((Collection<? extends RealmModel>) blogs, false, callback);
    }

    /** Stores (adds or updates) a page of collections; the outcome is not reported. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void storeCollections(java.util.List collections) {
        saveAll((Collection<? extends RealmModel>) collections, false, (ok, args) -> {
        });
    }

    /** The product review settings: the stored config when product reviews are on, else null. */
    public static AppConfigEntity getReviewSettings(Realm realm) {
        AppConfigEntity config = getSettings(realm);
        // A null reviewsEnabled counts as off.
        return config != null && Boolean.TRUE.equals(config.reviewsEnabled) ? config : null;
    }

    /** Stores (adds or updates) a page of collections the all-collections pages loaded; the outcome is not reported. */
    @SuppressWarnings({"rawtypes"})
    public static void saveCollections(java.util.List collections) {
        storeCollections(collections);
    }

    /** Stores (adds or updates) a page of blog articles, then reports to the callback with the stored copies. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void saveArticles(java.util.List articles, ResultCallback callback) {
        saveAll((Collection<? extends RealmModel>) articles, false, callback);
    }

    /** Every stored blog article. */
    public static io.realm.RealmResults<model.Blog> getBlogArticles(Realm realm) {
        return realm.where(model.Blog.class).findAll();
    }

    /** The stored page with the id, or null. */
    public static model.BlogPage getPage(String id) {
        return findPage(id);
    }

    /** The variant ids in the basket, in the order they were added. */
    public static java.util.ArrayList<String> getBasketItems() {
        return new java.util.ArrayList<>(com.belrito.BelritoApplication.instance.basketItems.keySet());
    }

    /** The stored shop (its domain is the base of store pages shown in web views), as getShopConfig. */
    public static ShopEntity getStoreInfo(Realm realm) {
        return getShopConfig(realm);
    }

    /** The id of the checkout the basket restores (BelritoApplication.checkoutId), or null while there is none. */
    public static String getCheckout() {
        return com.belrito.BelritoApplication.instance.checkoutId;
    }
    /** The native checkout settings stored with the app config (none stored: all off), with the stored payment options. */
    public static io.swagger.client.model.CheckoutConfigDto getCheckoutSettings(Realm realm) {
        AppConfigEntity config = getSettings(realm);
        // No config or no stored checkout JSON gives default settings; malformed JSON makes Gson
        // throw.
        io.swagger.client.model.CheckoutConfigDto settings = config == null || config.checkoutConfig == null ? null
                : new com.google.gson.Gson().fromJson(config.checkoutConfig, io.swagger.client.model.CheckoutConfigDto.class);
        settings = settings != null ? settings : new io.swagger.client.model.CheckoutConfigDto();
        // The payment options always come from the config and replace any in the checkout JSON,
        // null included.
        settings.paymentOptions = config != null ? config.paymentOptions : null;
        return settings;
    }

    /** Stores (adds or updates) the list's objects at once, on the calling thread, before the list is handed on. */
    public static void processList(java.util.List items) {
        Realm realm = Realm.getDefaultInstance();
        if (realm.isInTransaction())
            realm.commitTransaction();
        realm.beginTransaction();
        // Every item has to be a RealmModel, or the cast throws.
        for (Object item : items)
            realm.copyToRealmOrUpdate((RealmModel) item);
        realm.commitTransaction();
    }
    /** Stores the fetched products (model.Product items) before they are handed on; a null list stores nothing. */
    public static void processProducts(java.util.List<?> products) {
        if (products == null)
            return;
        java.util.ArrayList<model.Product> items = new java.util.ArrayList<>();
        // Items that are not model.Product are skipped, and the outcome of the write is not
        // reported.
        for (Object product : products)
            if (product instanceof model.Product)
                items.add((model.Product) product);
        saveAll(items, false, (ok, args) -> { });
    }
    /**
     * The stored customer, whose orders are kept with the account: the order screen is opened with
     * from=review for a signed-in customer and from=order for a guest (as NavigationRunnable does).
     */
    public static Customer getSavedOrder(Realm realm) {
        return getCustomer(realm);
    }

    /** The stored product with the handle, or null. */
    public static model.Product findProductByHandle(Realm realm, String handle) {
        return getProductByHandle(realm, handle);
    }

    /** The stored collection with the handle, or null. */
    public static model.Collection2 findCollectionByHandle(Realm realm, String handle) {
        return realm.where(model.Collection2.class).equalTo("handle", handle).findFirst();
    }

    /** The stored collection with the handle (a category), or null. */
    public static model.Collection2 getCategoryByHandle(Realm realm, String handle) {
        return findCollectionByHandle(realm, handle);
    }
    /** The stored product of a basket line (its variant id), or null when either is not stored. */
    public static model.Product findProduct(String variantId) {
        models.Variant variant = findVariant(Realm.getDefaultInstance(), variantId);
        // The variant's product id may be numeric; findProduct turns it into a global id.
        return variant != null ? findProduct(Realm.getDefaultInstance(), variant.getProductId()) : null;
    }

    /** The signed-in customer (with the access token), or null. */
    public static Customer getCurrentCustomer(Realm realm) {
        return getCustomer(realm);
    }

    public static model.Product getProductById(Realm realm, String id) {
        return findProduct(realm, id);
    }

}
