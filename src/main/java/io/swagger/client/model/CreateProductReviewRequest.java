/*
 * Builds a request body through fluent setters. Each setter stores its argument and returns the
 * same instance, so calls chain, as in new
 * CreateProductReviewRequest().productId(id).rating(5).body(text). There are no getters, and any
 * field left unset stays null. Nothing here checks rating's range or whether any field is set.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Request of POST /api/integration/productReview. */
public class CreateProductReviewRequest {
    @SerializedName("productId")
    private String productId = null;

    /**
     * The rating is a boxed Integer, so an unset rating is null rather than 0.
     */
    @SerializedName("rating")
    private Integer rating = null;

    @SerializedName("productSku")
    private String productSku = null;

    @SerializedName("productTitle")
    private String productTitle = null;

    @SerializedName("productImageUrl")
    private String productImageUrl = null;

    @SerializedName("productVendor")
    private String productVendor = null;

    @SerializedName("productHandle")
    private String productHandle = null;

    @SerializedName("authorName")
    private String authorName = null;

    @SerializedName("authorEmail")
    private String authorEmail = null;

    @SerializedName("title")
    private String title = null;

    @SerializedName("body")
    private String body = null;

    /**
     * The setter stores the caller's list without copying it, so later changes to that list show
     * up in the request.
     */
    @SerializedName("pictures")
    private List<ProductReviewPictureDto> pictures = null;

    /**
     * Returns this, so the setters can be chained in any order. Calling the same setter twice
     * keeps the last value.
     */
    public CreateProductReviewRequest productId(String productId) {
        this.productId = productId;
        return this;
    }

    public CreateProductReviewRequest rating(Integer rating) {
        this.rating = rating;
        return this;
    }

    public CreateProductReviewRequest productSku(String productSku) {
        this.productSku = productSku;
        return this;
    }

    public CreateProductReviewRequest productTitle(String productTitle) {
        this.productTitle = productTitle;
        return this;
    }

    public CreateProductReviewRequest productImageUrl(String productImageUrl) {
        this.productImageUrl = productImageUrl;
        return this;
    }

    public CreateProductReviewRequest productVendor(String productVendor) {
        this.productVendor = productVendor;
        return this;
    }

    public CreateProductReviewRequest productHandle(String productHandle) {
        this.productHandle = productHandle;
        return this;
    }

    public CreateProductReviewRequest authorName(String authorName) {
        this.authorName = authorName;
        return this;
    }

    public CreateProductReviewRequest authorEmail(String authorEmail) {
        this.authorEmail = authorEmail;
        return this;
    }

    public CreateProductReviewRequest title(String title) {
        this.title = title;
        return this;
    }

    public CreateProductReviewRequest body(String body) {
        this.body = body;
        return this;
    }

    public CreateProductReviewRequest pictures(List<ProductReviewPictureDto> pictures) {
        this.pictures = pictures;
        return this;
    }
}
