package model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/** A blog article as the app stores it: its blog's title, title, content, image, author and tags. */
public class Blog extends RealmObject {
    /**
     * Realm primary key, so each stored article needs its own id.
     */
    @PrimaryKey
    public String id;
    public String blogTitle;
    public String title;
    public String content;
    public String image;
    public BlogAuthor author;
    public RealmList<BlogTag> tags;

    public void setId(String id) { this.id = id; }
    public void setBlogTitle(String blogTitle) { this.blogTitle = blogTitle; }
    public void setTitle(String title) { this.title = title; }
    public void setContent(String content) { this.content = content; }
    public void setImage(String image) { this.image = image; }
    public void setAuthor(BlogAuthor author) { this.author = author; }
    public void setTags(RealmList<BlogTag> tags) { this.tags = tags; }

    /** The article's id: what an article loader hands on to open it (OpenBlogArticleTask reads it as the "articleId"). */
    public String getBlog() { return id; }

    /**
     * Held as java.util.Date, which Realm stores; setPublishedAt converts from a Joda DateTime.
     */
    public java.util.Date publishedAt;
    public String url;

    /**
     * setImageUrl and setImage write the same field, as do setBody, setContent and setDescription;
     * the last call wins.
     */
    public void setImageUrl(String image) { this.image = image; }
    public void setBody(String content) { this.content = content; }
    /**
     * A null DateTime clears the date.
     */
    public void setPublishedAt(org.joda.time.DateTime publishedAt) { this.publishedAt = publishedAt != null ? publishedAt.toDate() : null; }
    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getContent() { return content; }
    public String getImage() { return image; }
    /** The article's web address (set when the loader had one). */
    public String getUrl() { return url; }

    /** The article's text in another language (a translation of its body). */
    public void setDescription(String content) { this.content = content; }
}
