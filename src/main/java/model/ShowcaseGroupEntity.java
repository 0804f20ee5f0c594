package model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ShowcaseGroupEntity extends RealmObject {
    @PrimaryKey
    public String id;

    public String getId() { return id; }

    /** A showcase item's description and options (see CartItem); a plain group has neither. */
    public void setDescription(String description) { }
    /**
     * This always returns null here, so callers must check before iterating.
     */
    public io.realm.RealmList<CartOption> getOptions() { return null; }
}
