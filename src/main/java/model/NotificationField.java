package model;

import io.realm.RealmObject;

/** One key/value pair of a notification's data (e.g. "shopifyProductUniqueId" or "categoryId"). */
public class NotificationField extends RealmObject {
    public String key;
    public String value;

    /**
     * These setters on a managed object need an open Realm write transaction.
     */
    public void setKey(String key) { this.key = key; }
    public void setValue(String value) { this.value = value; }
}
