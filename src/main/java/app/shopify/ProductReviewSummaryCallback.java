/*
 * Turns a review-summary API response into a ProductStatus and hands it to the callback as the
 * value after success true. Failures are logged with the product id and reported as false with no
 * summary, and progress events are ignored.
 */
package app.shopify;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.ProductReviewSummaryDto;

import models.ProductStatus;

import java.util.List;
import java.util.Map;

public class ProductReviewSummaryCallback implements ApiCallback<ProductReviewSummaryDto> {
    public final String productId;
    public final ResultCallback callback;
    public final String reviewLabel;

    public ProductReviewSummaryCallback(String productId, String reviewLabel, ResultCallback callback) {
        this.productId = productId;
        this.reviewLabel = reviewLabel;
        this.callback = callback;
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> headers) {
        // The log context is the product id with a shopifyProductId: prefix, and reviewLabel is
        // passed as the last argument.
        ShopifyLogger.logError("shopifyProductId:" + productId, e, "Acmeco", "/api/integration/productReviewSummary", reviewLabel);
        callback.onResult(false);
    }

    @Override
    public void onSuccess(ProductReviewSummaryDto result, int statusCode, Map<String, List<String>> headers) {
        // These zero defaults are what the callback receives when the response body is null.
        ProductStatus summary = new ProductStatus();
        summary.averageRating = 0.0f;
        summary.reviewCount = 0L;

        if (result != null) {
            // A fresh ProductStatus replaces the default one, so for a non-null result both fields
            // come only from the response.
            summary = new ProductStatus();
            // The null check avoids calling floatValue on a null, which would throw; a null value
            // gives 0.0f.
            summary.averageRating = result.a() != null ? result.a().floatValue() : 0.0f;
            summary.reviewCount = result.b();
        }

        callback.onResult(true, summary);
    }

    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {}

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {}
}
