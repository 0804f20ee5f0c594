package model;

import io.realm.RealmObject;

public class ProductVariantType extends RealmObject {
    public String id;

    public String getId() { return id; }
}
