/*
 * Aggregate review figures: a() returns "averageRating" as a Double and b() returns "reviewCount"
 * as a Long, both null when left out.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/** Response of /api/integration/productReviewSummary. */
public class ProductReviewSummaryDto {
    @SerializedName("averageRating")
    private Double averageRating = null;

    @SerializedName("reviewCount")
    private Long reviewCount = null;

    public Double a() {
        return averageRating;
    }

    public Long b() {
        return reviewCount;
    }
}
