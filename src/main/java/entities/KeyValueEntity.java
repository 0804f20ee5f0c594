package entities;

import io.realm.RealmObject;

/**
 * A key and value string pair stored in Realm, used as extra properties by InstalmentConfig and
 * OfflineNotification.
 */
public class KeyValueEntity extends RealmObject {
    public String key;
    public String value;

    public void setKey(String key) { this.key = key; }
    public void setValue(String value) { this.value = value; }
}
