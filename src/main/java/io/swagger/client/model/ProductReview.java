/*
 * Gson fills a product review from JSON: its id, like and dislike counts, star rating, title,
 * body, author name, creation time and picture list. Only the two vote counts have setters, so a
 * caller can change likes and dislikes on the parsed object while every other value stays as the
 * server sent it.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** A product review. */
public class ProductReview {
    @SerializedName("id")
    private Long id = null;

    /**
     * Boxed Long that stays null when the JSON has no "likeCount"; adding one to it by unboxing
     * would then throw NullPointerException, so a vote update must treat null first.
     */
    @SerializedName("likeCount")
    private Long likeCount = null;

    @SerializedName("dislikeCount")
    private Long dislikeCount = null;

    public Long getId() {
        return id;
    }

    public Long getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(Long likeCount) {
        this.likeCount = likeCount;
    }

    public Long getDislikeCount() {
        return dislikeCount;
    }

    public void setDislikeCount(Long dislikeCount) {
        this.dislikeCount = dislikeCount;
    }

    @SerializedName("rating")
    private Integer rating = null;

    @SerializedName("title")
    private String title = null;

    @SerializedName("body")
    private String body = null;

    @SerializedName("authorName")
    private String authorName = null;

    /**
     * Held as the raw JSON text; this class parses no date, unlike the DateTime fields of the
     * showcase models.
     */
    @SerializedName("createdAt")
    private String createdAt = null;

    @SerializedName("pictures")
    private java.util.List<String> pictures = null;

    public Integer getRating() {
        return rating;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public java.util.List<String> getPictures() {
        return pictures;
    }
}
