package model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ShowcaseEntity extends RealmObject {
    @PrimaryKey
    public String id;
    public String type;
    public String title;
    public boolean active;
    public Boolean enabled;
    public RealmList<ShowcaseGroupEntity> groups;
    public RealmList<CartItem> items;
    public String paddingTop;
    public String paddingBottom;

    public String getTitle() { return title; }

    /** Raw list: callers read the items both as CartItem and as ShowcaseGroupEntity (CartItem extends it). */
    @SuppressWarnings({"rawtypes"})
    public RealmList getItems() { return items; }
}
