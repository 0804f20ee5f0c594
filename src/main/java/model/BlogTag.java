package model;

import io.realm.RealmObject;

/** A tag of a blog article. */
public class BlogTag extends RealmObject {
    /**
     * No primary key, so equal names can be stored as separate tags.
     */
    public String name;

    public void setName(String name) { this.name = name; }
}
