/*
 * Receives the answer of the paginated product reviews call for one product, page and sort key,
 * and reports it to a ResultCallback. A failure is logged with a text summary of those three
 * values and the stored source, then reported as onResult(false). A non-null response wrapper is
 * passed on as onResult(true, wrapper). A null body is also treated as a failure. Upload and
 * download progress notifications are ignored.
 */
package app.shopify;

import java.util.Map;

public class ProductReviewCallback implements io.swagger.client.ApiCallback {

    public final String productId;
    public final int page;
    public final models.ReviewSortKey sortKey;
    public final String source;
    public final ResultCallback callback;

    public ProductReviewCallback(String productId, int page, models.ReviewSortKey sortKey, String source, ResultCallback callback) {
        this.productId = productId;
        this.page = page;
        this.sortKey = sortKey;
        this.source = source;
        this.callback = callback;
    }

    @Override
    public void onFailure(io.swagger.client.ApiException e, int i, Map map) {
        // Builds the log context; for product 42 and page 2 it starts "shopifyProductId:42,
        // page2,sortKey" and then the sort key's string form, with no colon after page or sortKey.
        String str = "shopifyProductId:" + productId + ", page" + page +",sortKey"+ sortKey;
        // The stored source is passed as the logger's last argument, so failures can be traced
        // back to the screen that asked.
        AuthErrorReporter.log(str, e, "Storelane", "/api/integration/productReviewPaginated", source);
        callback.onResult(false);
    }

    @Override
    public void onUploadProgress(long l, long l1, boolean b) {
    }

    @Override
    public void onSuccess(Object o, int i, Map map) {
        io.swagger.client.model.ProductReviewResponseWrapper productReviewResponseWrapper = (io.swagger.client.model.ProductReviewResponseWrapper) o;
        // Only a non-null wrapper counts as success; the status code and headers are not examined.
        if (productReviewResponseWrapper != null) {
            callback.onResult(true, productReviewResponseWrapper);
        } else {
            callback.onResult(false);
        }
    }

    @Override
    public void onDownloadProgress(long l, long l1, boolean b) {

    }
}
