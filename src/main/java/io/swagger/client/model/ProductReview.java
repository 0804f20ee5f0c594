package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** A product review. */
public class ProductReview {
    @SerializedName("id")
    private Long id = null;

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
}
