/*
 * A stored blog page (a Realm object) keyed by id, with its handle, title, url and description;
 * all fields are public, but only title and description have setters.
 */
package model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class BlogPage extends RealmObject {
    @PrimaryKey
    public String id;
    public String handle;
    public String title;
    public String url;
    public String description;

    public String getId() { return id; }
    public String getHandle() { return handle; }
    public String getTitle() { return title; }
    public String getUrl() { return url; }
    public void setTitle(String title) { this.title = title; }
    public void setDescription(String description) { this.description = description; }
}
