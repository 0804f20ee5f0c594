/*
 * Handles the response of a create-product-review API call. On failure it logs the request with
 * the product id and reports false. On success it sends a review_create event for the product to
 * each enabled tracker, namely the TrackingSdk channel, Adjust and Branch, each behind its own
 * feature flag. Only after those calls return does the callback get true. Upload and download
 * progress are ignored.
 */
package app.shopify;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.belrito.BelritoApplication;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.ContentMetadata;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.CreateProductReviewRequest;

import analytics.AnalyticsHelper;
import analytics.AnalyticsHelper;
import analytics.AppUtils;

import branch.BranchEventType;
import branch.BranchEvent;

import model.FeatureFlags;

import tracking.TrackingSdk;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductReviewCreateCallback implements ApiCallback<Void> {
    public final CreateProductReviewRequest request;
    public final String productId;
    public final String productGid;
    public final ResultCallback callback;

    public ProductReviewCreateCallback(CreateProductReviewRequest request, String productId, ResultCallback callback,
                                       String productGid) {
        this.request = request;
        this.productId = productId;
        this.productGid = productGid;
        this.callback = callback;
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> headers) {
        ShopifyLogger.logError(request, e, "Acmeco", "/api/integration/productReview", productId);
        // Only false reaches the caller; the exception goes to the log, and statusCode and headers
        // are not used.
        callback.onResult(false);
    }

    @Override
    public void onSuccess(Void result, int statusCode, Map<String, List<String>> headers) {
        AnalyticsHelper.getInstance();
        String productGid = this.productGid;

        AnalyticsHelper.getInstance();
        // Each tracker block converts the product gid on its own with AppUtils.convertId before
        // using it.
        String trackedId = AppUtils.convertId(productGid);
        // The event tracker gets entity "product" and the converted id under the event name
        // review_create.
        if (FeatureFlags.isEventTrackerEnabled()) {
            HashMap eventParams = new HashMap();
            eventParams.put("entity", "product");
            eventParams.put("id", trackedId);
            TrackingSdk.getInstance().channel.send("review_create", eventParams);
        }

        AnalyticsHelper adjustTracker = AnalyticsHelper.getInstance();
        String adjustId = AppUtils.convertId(productGid);
        // Skipped when the token map is null; each of id, action and entity is added both as a
        // callback parameter and as a partner parameter.
        if (FeatureFlags.isAdjustEnabled() && adjustTracker.adjustTokens != null) {
            AdjustEvent event = new AdjustEvent(adjustTracker.adjustTokens.get("order_viewed"));
            event.addCallbackParameter("id", adjustId);
            event.addPartnerParameter("id", adjustId);
            event.addCallbackParameter("action", "review_create");
            event.addPartnerParameter("action", "review_create");
            event.addCallbackParameter("entity", "product");
            event.addPartnerParameter("entity", "product");
            Adjust.trackEvent(event);
        }

        AnalyticsHelper.getInstance();
        String branchId = AppUtils.convertId(productGid);
        if (FeatureFlags.isBranchEnabled()) {
            BranchUniversalObject object = new BranchUniversalObject();
            object.a = branchId;
            object.p = object.m = BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC;
            ContentMetadata metadata = new ContentMetadata();
            metadata.C.put("productId", branchId);
            object.l = metadata;
            // Logged as a RATE event with the single content item built above.
            BranchEvent rateEvent = new BranchEvent(BranchEventType.RATE);
            BranchUniversalObject[] objects = {object};
            Collections.addAll(rateEvent.contentItems, objects);
            // logEvent is given the application context from the application instance.
            rateEvent.logEvent(BelritoApplication.instance.getApplicationContext());
        }
        // Reached only after every enabled tracker call has returned; an exception thrown by any
        // of them skips this call.
        callback.onResult(true);
    }

    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {}

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {}
}
