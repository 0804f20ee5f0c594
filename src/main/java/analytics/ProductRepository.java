package analytics;

import com.belrito.BelritoApplication;

import entities.AppConfigEntity;
import entities.ShopEntity;
import io.realm.Realm;
import model.BlogPage;
import model.Product;
import model.ThemeSettings;

/** Reads and writes of the stored settings, theme, pages and products. */
public final class ProductRepository {
    private ProductRepository() {
    }

    /** The stored app settings (the same record as BasketUtils.getSettings). */
    public static AppConfigEntity getSettings(Realm realm) {
        // This reads the same record as getGeneralSettings.
        return BasketUtils.getSettings(realm);
    }

    /** The stored general settings of the app; null before the initial data is stored. */
    public static AppConfigEntity getGeneralSettings(Realm realm) {
        return BasketUtils.getSettings(realm);
    }

    /** The stored theme; null before the initial data is stored. */
    public static ThemeSettings getThemeSettings(Realm realm) {
        // This returns the first stored theme and does not filter by app id.
        return realm.where(ThemeSettings.class).findFirst();
    }

    /** The shop account record (the stored shop settings). */
    public static ShopEntity getAccount(Realm realm) {
        return BasketUtils.getShopSettings(realm);
    }

    /** Stores (or replaces) a page. */
    public static void storeBlogPage(BlogPage page) {
        if (page == null)
            return;
        Realm realm = Realm.getDefaultInstance();
        // If a transaction is already open, the write joins it, because Realm cannot nest
        // transactions. Only a transaction begun here is committed here.
        boolean own = !realm.isInTransaction();
        if (own)
            realm.beginTransaction();
        realm.copyToRealmOrUpdate(page);
        if (own)
            realm.commitTransaction();
    }

    /** Keeps the translation service's original language ("languageFrom" preference). */
    public static void saveLanguageFrom(String language) {
        BelritoApplication.instance.preferences.edit().putString("languageFrom", language).apply();
    }

    /** The stored product with the id, or null. */
    public static Product findProductById(String id) {
        if (id == null)
            return null;
        // The result is a managed object of this thread's default instance.
        return Realm.getDefaultInstance().where(Product.class).equalTo("id", id).findFirst();
    }

    /** Stores the list's objects (the menu items, after translation or as they came), replacing the stored ones of their kind. */
    public static void storeList(java.util.List list) {
        if (list == null)
            return;
        Realm realm = Realm.getDefaultInstance();
        // An open transaction on this thread is committed first, so its writes are kept before the
        // replace.
        if (realm.isInTransaction())
            realm.commitTransaction();
        realm.beginTransaction();
        // The first element's class decides which kind is cleared. An empty list deletes nothing,
        // and other kinds in the list are added without clearing.
        if (!list.isEmpty() && list.get(0) instanceof io.realm.RealmModel)
            realm.delete(((io.realm.RealmModel) list.get(0)).getClass());
        for (Object item : list) {
            if (item instanceof io.realm.RealmModel)
                realm.copyToRealmOrUpdate((io.realm.RealmModel) item);
        }
        realm.commitTransaction();
    }

    /** Stores the drawer's fast actions, replacing the stored ones (null: nothing is stored). */
    public static void saveModelList(models.ModelList modelList) {
        if (modelList == null)
            return;
        Realm realm = Realm.getDefaultInstance();
        if (realm.isInTransaction())
            realm.commitTransaction();
        realm.beginTransaction();
        // Every stored ModelList is removed first, so only this one remains.
        realm.delete(models.ModelList.class);
        realm.copyToRealmOrUpdate(modelList);
        realm.commitTransaction();
    }

    /** The stored collection with the id, or null. */
    public static model.Collection2 findCategory(Realm realm, String id) {
        return BasketUtils.findCollection(realm, id);
    }

    /** The stored shop (its storefront domain); as getAccount. */
    public static ShopEntity getStore(Realm realm) {
        return getAccount(realm);
    }

    /** Stores (adds or updates) the product at once, on the calling thread. */
    public static void saveProduct(Product product) {
        Realm realm = Realm.getDefaultInstance();
        if (realm.isInTransaction())
            realm.commitTransaction();
        // The product must not be null. An open transaction is committed first so this write
        // starts its own.
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(product);
        realm.commitTransaction();
    }
}
