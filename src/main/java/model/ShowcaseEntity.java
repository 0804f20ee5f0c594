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
    /**
     * Unlike active, this is boxed, so it is null when unset.
     */
    public Boolean enabled;
    public RealmList<ShowcaseGroupEntity> groups;
    /**
     * The list is declared as CartItem. getItems() returns it cast to the caller's type without
     * copying, so asking for another subtype fails only when an element is read.
     */
    public RealmList<CartItem> items;
    public String paddingTop;
    public String paddingBottom;

    public String getTitle() { return title; }

    /**
     * The showcase's items (CartItem). Callers read them both as CartItem and as
     * ShowcaseGroupEntity (CartItem extends it), so the element type is the one the caller asks for.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T extends ShowcaseGroupEntity> RealmList<T> getItems() { return (RealmList) items; }

    public void setTitle(String title) { this.title = title; }
}
