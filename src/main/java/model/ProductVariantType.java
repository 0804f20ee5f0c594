/*
 * A stored option type of a product, listed in Product.variantTypes, with an id and a name that
 * can be changed.
 */
package model;

import io.realm.RealmObject;

public class ProductVariantType extends RealmObject {
    public String id;

    public String getId() { return id; }

    /** The option's name, e.g. "Size". */
    public String name;

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }
}
