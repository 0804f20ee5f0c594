package models;

import io.realm.RealmObject;

/** A metafield of a product as fetched (the ones the app asks for): namespace, key and value. */
public class ProductMetafield extends RealmObject {
    /**
     * The namespace and key together name the metafield.
     */
    public String namespace;
    public String key;
    public String value;
}
