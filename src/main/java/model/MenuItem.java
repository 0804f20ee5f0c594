package model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class MenuItem extends RealmObject {
    @PrimaryKey
    public String id;
    public String menuId;
    public String parentId;
    public String title;
    public String type;
    public String color;
    /**
     * The children are MenuItem rows themselves, so a menu forms a tree of stored items.
     */
    public RealmList<MenuItem> children;

    public String getId() { return id; }
    public String getMenuId() { return menuId; }
    public String getParentId() { return parentId; }
    public String getTitle() { return title; }
    public String getType() { return type; }
    /** The item's type, as the tab bar's group menu reads it. */
    public String getMenuType() { return type; }
    public String getColor() { return color; }
    public RealmList<MenuItem> getChildren() { return children; }

    public void setTitle(String title) { this.title = title; }

    /** The values a category menu item relates to (e.g. the tags or collections it lists). */
    public RealmList<MenuRelation> categoryRelations;

    public RealmList<MenuRelation> getCategoryRelations() { return categoryRelations; }

    /** The entry's place in its menu (StoreSetupTask reads the menu types in this order). */
    public Integer sequence;

    /**
     * The sequence is boxed and may be null, so unboxing it to sort can throw.
     */
    public Integer getSequence() { return sequence; }
}
