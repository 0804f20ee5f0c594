package model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/** A gift card applied to the basket's checkout, kept so it can be shown and removed. */
public class GiftCard extends RealmObject {
    /**
     * Each card id is stored once, because id is the primary key.
     */
    @PrimaryKey
    public String id;

    public String getId() { return id; }
}
