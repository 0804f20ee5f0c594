package io.swagger.client.api;

import com.google.gson.reflect.TypeToken;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.CreateProductReviewRequest;
import io.swagger.client.model.ProductReviewResponseWrapper;
import io.swagger.client.model.ProductReviewSummaryDto;
import io.swagger.client.model.ProductToEnableByIdDto;

import java.util.Collections;
import java.util.List;

/** Third-party integrations run through the backend: product reviews, Zakeke. */
public class IntegrationEndpointsApi {
    public final ApiClient a;
    public final ApiClient apiClient;

    public IntegrationEndpointsApi(ApiClient apiClient) {
        this.a = apiClient;
        this.apiClient = apiClient;
    }

    /** GET /api/integration/productReviewSummary?shopifyProductId={id}: average rating and count. */
    public void c(String shopifyProductId, ApiCallback<ProductReviewSummaryDto> callback) throws ApiException {
        // Null is rejected on the calling thread. An empty id passes and is sent as
        // "shopifyProductId=".
        if (shopifyProductId == null) {
            throw new ApiException("Missing the required parameter 'shopifyProductId' when calling productReviewSummary");
        }
        a.executeAsync("GET", "/api/integration/productReviewSummary",
                Collections.<String, Object>singletonMap("shopifyProductId", shopifyProductId), null,
                ProductReviewSummaryDto.class, callback);
    }

    /** POST /api/integration/mobileZakekeEnableById: succeeds when the product can be customized. */
    public void d(ProductToEnableByIdDto body, ApiCallback<Void> callback) throws ApiException {
        // Throws on the calling thread before sending. Success carries no body; only the status
        // tells the caller the product can be customized.
        if (body == null) {
            throw new ApiException("Missing the required parameter 'body' when calling mobileZakekeEnableById");
        }
        a.executeAsync("POST", "/api/integration/mobileZakekeEnableById", null, body, Void.class, callback);
    }

    /** GET /api/integration/productReview/sortOptions: the review sort option names. */
    public void f(ApiCallback<List<String>> callback) throws ApiException {
        // The TypeToken keeps the String element type of the list.
        a.executeAsync("GET", "/api/integration/productReview/sortOptions", null, null,
                new TypeToken<List<String>>() { }.getType(), callback);
    }

    /** POST /api/integration/productReview: creates a product review. */
    public void createProductReviewAsync(CreateProductReviewRequest body, ApiCallback<Void> callback) throws ApiException {
        // The check runs before sending, so the callback is never reached for a null body.
        if (body == null) {
            throw new ApiException("Missing the required parameter 'body' when calling createProductReview");
        }
        a.executeAsync("POST", "/api/integration/productReview", null, body, Void.class, callback);
    }

    /** GET /api/integration/productReviewPaginated: one page (from 0) of a product's reviews in the sort order. */
    public void productReviewPaginatedAsync(String shopifyProductId, int page, models.ReviewSortKey sortKey, ApiCallback<ProductReviewResponseWrapper> callback) throws ApiException {
        // The LinkedHashMap keeps the parameter order shopifyProductId, page, sortKey in the URL.
        java.util.Map<String, Object> query = new java.util.LinkedHashMap<>();
        query.put("shopifyProductId", shopifyProductId);
        // page is always sent, counting from 0: page 2 is the third page.
        query.put("page", page);
        // With no sortKey the backend's default order applies. Otherwise the enum constant's name
        // is sent as is.
        if (sortKey != null)
            query.put("sortKey", sortKey.name());
        a.executeAsync("GET", "/api/integration/productReviewPaginated", query, null, ProductReviewResponseWrapper.class, callback);
    }

    /** POST /api/integration/productReviewVoteUp?reviewId={id}: counts a "helpful" vote. */
    public void productReviewVoteUpAsync(Long reviewId, ApiCallback<Void> callback) throws ApiException {
        // A null reviewId drops the parameter. The POST still sends an empty body.
        a.executeAsync("POST", "/api/integration/productReviewVoteUp", Collections.<String, Object>singletonMap("reviewId", reviewId), null, Void.class, callback);
    }
}
