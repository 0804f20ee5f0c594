/*
 * Receives a page of product results. The list, error message and total count may each be null; a
 * review-image flag, option models and the page count come alongside.
 */
package analytics;

import androidx.annotation.Nullable;

import java.util.List;

import model.Product;

import api.ApiModels.ProductOptionModel;

public interface ProductListCallback {
    void onProductsLoaded(@Nullable List<Product> products,
                          @Nullable String errorMessage,
                          @Nullable Integer totalCount,
                          Boolean hasReviewImages,
                          List<ProductOptionModel> options,
                          int pageCount);
}
