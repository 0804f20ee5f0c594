/*
 * Reports the answer of a review up-vote call to a ResultCallback. A failure logs the vote request
 * with the stored source and gives onResult(false). A success gives onResult(true) with no
 * arguments. Progress notifications do nothing.
 */
package app.shopify;

import java.util.Map;

public class ReviewVoteCallback implements io.swagger.client.ApiCallback {

    public final io.swagger.client.model.VoteReviewRequest request;
    public final String source;
    public final ResultCallback callback;

    public ReviewVoteCallback(io.swagger.client.model.VoteReviewRequest request, String source, ResultCallback callback) {
        this.request = request;
        this.source = source;
        this.callback = callback;
    }

    @Override
    public void onFailure(io.swagger.client.ApiException e, int i, Map map) {
        AuthErrorReporter.log(request, e, "Storelane", "/api/integration/productReviewVoteUp", source);
        callback.onResult(false);
    }

    @Override
    public void onUploadProgress(long l, long l1, boolean b) {
    }

    @Override
    public void onSuccess(Object o, int i, Map map) {
        // The body is cast to Void, so only a null body gets past this line; the value itself is
        // never used.
        Void v = (Void) o;
        callback.onResult(true);
    }

    @Override
    public void onDownloadProgress(long l, long l1, boolean b) {

    }
}
