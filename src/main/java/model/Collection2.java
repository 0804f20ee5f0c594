package model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/** A stored storefront collection. */
public class Collection2 extends RealmObject {
    /**
     * Realm primary key: one stored row per collection id.
     */
    @PrimaryKey
    public String id;
    public String title;
    public String handle;
    public String description;
    public ImageEntity image;

    /**
     * getId, getCollectionId, getRemoteId and getCategoryID all return this same id.
     */
    public String getId() { return id; }
    /** The collection's storefront id (the same as getId). */
    public String getCollectionId() { return id; }
    public String getTitle() { return title; }
    public String getHandle() { return handle; }
    public String getDescription() { return description; }
    public ImageEntity getImage() { return image; }

    public void setTitle(String title) { this.title = title; }

    /** The collection's storefront id, which the product list opens with (ViewClickDispatcher). */
    public String getRemoteId() { return id; }

    /** The id a category screen opens with (the "categoryId" extra): the collection's id. */
    public String getCategoryID() { return id; }
}
