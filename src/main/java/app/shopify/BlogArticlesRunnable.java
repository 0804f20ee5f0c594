/*
 * Reports the outcome of a blog-article fetch: on failure it logs under "getBlogArticleByIds" and
 * passes false, and on success it passes true with the first argument, the blog ids and the force
 * flag.
 */
package app.shopify;

import api.ApiModels.ApiRequestBuilder;
import shopifyapi.QueryResult;

import io.realm.Realm;

import analytics.BasketUtils;

public final class BlogArticlesRunnable implements Runnable {
    public final boolean success;
    public final ResultCallback callback;
    public final Object[] args;
    public final String blogIds;
    public final boolean force;
    public final ApiRequestBuilder tracker;
    public final QueryResult result;

    public BlogArticlesRunnable(boolean success, ResultCallback callback, Object[] args, String blogIds, boolean force, ApiRequestBuilder tracker, QueryResult result) {
        this.success = success;
        this.callback = callback;
        this.args = args;
        this.blogIds = blogIds;
        this.force = force;
        this.tracker = tracker;
        this.result = result;
    }

    @Override
    public final void run() {
        if (success) {
            BasketUtils.getBlogArticles(Realm.getDefaultInstance());
            // If Realm holds no blog articles after a successful fetch, the callback is not called
            // at all.
            if (BasketUtils.getBlogArticles(Realm.getDefaultInstance()).size() > 0) {
                callback.onResult(true, args[0], blogIds, force);
            }
        } else {
            ShopifyLogger.logError(tracker, result, "Shopify", "getBlogArticleByIds", null);
            callback.onResult(false);
        }
    }
}
