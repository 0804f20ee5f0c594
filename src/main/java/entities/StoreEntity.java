package entities;

import io.realm.RealmObject;

/**
 * One store of MultiStoreConfig, stored in Realm: its language and whether it is active and the
 * default.
 */
public class StoreEntity extends RealmObject {
    public String language;
    public boolean active;
    public boolean isDefault;

    public String getLanguage() { return language; }
    public boolean isActive() { return active; }

    public boolean isDefault() { return isDefault; }
}
