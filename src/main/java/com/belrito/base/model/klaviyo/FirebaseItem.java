package com.belrito.base.model.klaviyo;

/** One purchased item as the analytics events report it. */
public class FirebaseItem {
    public String id;
    public String name;
    public String variant;
    /**
     * Boxed, so a price may be left null.
     */
    public Double price;

    /** The line's id, title and quantity as the begin-checkout items carry them. */
    public String itemId;
    public String itemName;
    /**
     * Defaults to 0 when unset.
     */
    public int quantity;
}
