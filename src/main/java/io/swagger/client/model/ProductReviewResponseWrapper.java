/*
 * One page of reviews as Gson reads it: a() returns "total" and b() returns the "reviews" list,
 * each null when its key is absent.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A page of product reviews. */
public class ProductReviewResponseWrapper {
    @SerializedName("total")
    private Long total = null;

    @SerializedName("reviews")
    private List<ProductReview> reviews = null;

    public Long a() {
        return total;
    }

    public List<ProductReview> b() {
        return reviews;
    }
}
