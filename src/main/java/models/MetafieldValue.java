package models;

import io.realm.RealmObject;

/**
 * What a product tab shows: a page by id ("PAGEID" tabs), or the page named by a product
 * metafield, given by its namespace and key ("PAGEREF_METAFIELD" tabs).
 */
public class MetafieldValue extends RealmObject {
    /**
     * The page id is boxed, so null means no page id is set.
     */
    public Long pageId;
    public String namespace;
    public String key;

    public Long getPageId() { return pageId; }
    public String getNamespace() { return namespace; }
    public String getKey() { return key; }
}
