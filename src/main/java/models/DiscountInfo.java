package models;

import io.realm.RealmObject;

/** A discount kept for the basket (cleared when its removal fails and the stored ones are dropped). */
public class DiscountInfo extends RealmObject {
    /**
     * There is no primary key, so the same code can be stored more than once.
     */
    public String code;
}
