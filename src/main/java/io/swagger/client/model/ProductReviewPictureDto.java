/*
 * One picture attached to a new review, written to JSON as "picture" and "fileName". Both setters
 * return this, so a picture and its name can be set in one chained expression.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** A picture attached to a new review. */
public class ProductReviewPictureDto {
    @SerializedName("picture")
    private String picture = null;

    @SerializedName("fileName")
    private String fileName = null;

    public ProductReviewPictureDto picture(String picture) {
        this.picture = picture;
        return this;
    }

    public ProductReviewPictureDto fileName(String fileName) {
        this.fileName = fileName;
        return this;
    }
}
