/*
 * Turns an optional blog into its converted id and its title. When the blog is null, both fields
 * stay null and Gson leaves them out, so only the base fields are sent.
 */
package app.analytics;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import analytics.AppUtils;

import model.Blog;

public class BlogPayload extends BasePayload {

    @SerializedName("blog_id")
    private String blogId;
    @SerializedName("blog_title")
    private String blogTitle;

    public BlogPayload(@Nullable Blog blog) {
        if (blog != null) {
            this.blogId = AppUtils.getBlogId(blog.getId());
            this.blogTitle = blog.getTitle();
        }
    }
}
