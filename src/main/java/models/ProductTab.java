package models;

import io.realm.RealmObject;

/** A tab of the product page: its type ("PAGEID" or "PAGEREF_METAFIELD"), title and what it shows. */
public class ProductTab extends RealmObject {
    public String type;
    public String title;
    /**
     * This may be null. Which of its fields matters depends on type.
     */
    public MetafieldValue value;

    public String getType() { return type; }
    public String getTitle() { return title; }
    public MetafieldValue getValue() { return value; }
}
