package model;

import io.realm.RealmObject;

/** One value a category menu item relates to (its translatable text). */
public class MenuRelation extends RealmObject {
    public String value;

    public String getValue() { return value; }
    /**
     * On a managed object, this write needs an open Realm write transaction.
     */
    public void setValue(String value) { this.value = value; }
}
