package model;

import io.realm.RealmObject;

/** The author of a blog article. */
public class BlogAuthor extends RealmObject {
    /**
     * No primary key here, unlike Blog, so id need not be unique.
     */
    public String id;
    public String name;

    public void setId(String id) { this.id = id; }
    public void setName(String name) { this.name = name; }
}
