/*
 * Moves a ResultCallback result onto the main thread by posting a BlogArticlesRunnable to a
 * Handler on the main Looper. The runnable gets the success flag and args together with the tag,
 * cached flag, query builder and query result held since construction. onResult itself does
 * nothing beyond this hand-off.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import api.ApiModels;
import shopifyapi.QueryResult;

/**
 * Posts the result to a {@link ResultRunnable} on the main thread.
 */
public final class MainThreadCallback2 implements ResultCallback {
    public final ResultCallback callback;
    public final String tag;
    public final boolean cached;
    public final ApiModels.ApiRequestBuilder queryBuilder;
    public final QueryResult result;

    public MainThreadCallback2(ResultCallback callback, String tag, boolean cached, ApiModels.ApiRequestBuilder queryBuilder, QueryResult result) {
        this.callback = callback;
        this.tag = tag;
        this.cached = cached;
        this.queryBuilder = queryBuilder;
        this.result = result;
    }

    @Override
    public void onResult(boolean success, Object[] args) {
        ResultCallback callback = this.callback;
        // A new Handler is created on each call. post returns at once, and the runnable runs later
        // on the main thread, even when onResult is already called there.
        new Handler(Looper.getMainLooper())
                .post(new BlogArticlesRunnable(success, callback, args, tag, cached, queryBuilder, result));
    }
}
