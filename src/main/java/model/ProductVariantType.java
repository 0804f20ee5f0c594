package model;

import io.realm.RealmObject;

public class ProductVariantType extends RealmObject {
    public String id;

    public String getId() { return id; }

    /** The option's name, e.g. "Size". */
    public String name;

    public String getName() { return name; }

    // Members are added below this line as the screens and tasks that use them come in.
    public void setName(String name) { this.name = name; }
}
