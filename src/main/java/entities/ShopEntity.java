package entities;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ShopEntity extends RealmObject {
    @PrimaryKey
    public String id;
    public String name;

}
