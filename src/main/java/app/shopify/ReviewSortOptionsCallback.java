/*
 * Adapts the review sort options API response to a ResultCallback. On success each returned string
 * becomes a ReviewSortOption in a new list, which is passed with true. A null or empty response
 * gives an empty list, not a failure. On failure the error is reported with an empty request value
 * under the sort options endpoint label, and the callback gets false, the exception and the status
 * code.
 */
package app.shopify;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import models.ReviewSortOption;

public class ReviewSortOptionsCallback implements ApiCallback {
    public final String tag;
    public final ResultCallback callback;

    public ReviewSortOptionsCallback(String str, ResultCallback resultCallback) {
        this.tag = str;
        this.callback = resultCallback;
    }

    @Override
    public void onFailure(ApiException apiException, int i10, Map map) {
        AuthErrorReporter.reportError("", apiException, "Shopney", "/api/integration/productReview/sortOptions", this.tag);
        // The extras come in a fixed order, exception first and then the status code, and callers
        // read them by position.
        this.callback.onResult(false, apiException, i10);
    }

    @Override
    public void onSuccess(Object obj, int i10, Map map) {
        List<String> list = (List) obj;
        ArrayList arrayList = new ArrayList();
        if (list != null && list.size() > 0) {
            for (String str : list) {
                arrayList.add(new ReviewSortOption(str));
            }
        }
        this.callback.onResult(true, arrayList);
    }

    @Override
    public void onUploadProgress(long j10, long j7, boolean z10) {
        // intentionally empty
    }

    @Override
    public void onDownloadProgress(long j10, long j7, boolean z10) {
        // intentionally empty
    }
}
