package model;

/** A named category of collections. */
public class Category {
    /**
     * A plain in-memory object, not a RealmObject.
     */
    public String name;

    public String getName() { return name; }
}
