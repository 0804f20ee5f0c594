/*
 * Turns a page query result into a BlogPage and delivers it to a ValueCallback2. A failed query or
 * a missing "page" field ends in onOutcome(false) at once. Otherwise ProductMapper.mapBlogPage
 * maps the node, and the page is delivered through a ForwardingCallback. When WeglotTranslator is
 * enabled, delivery goes through AsyncExecutor and a MainThreadResultCallback; otherwise a
 * TaskCallback is posted to the main thread.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import analytics.AsyncExecutor;
import analytics.MainThreadResultCallback;
import analytics.ProductMapper;
import analytics.WeglotTranslator;
import api.ApiModels;
import shopifyapi.QueryResult;
import shop.graphql.FieldEditor;
import model.BlogPage;
import app.util.TaskCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Handles the response of a page fetch GraphQL query.
 */
public final class PageFetchCallback implements Function1 {
    public final ValueCallback2 callback;

    public PageFetchCallback(ValueCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public Object invoke(Object obj) {
        ValueCallback2 callback = this.callback;
        QueryResult result = (QueryResult) obj;

        if (!(result instanceof QueryResult.QuerySuccess)) {
            callback.onOutcome(false);
            return Unit.INSTANCE;
        }

        QueryResult.QuerySuccess success = (QueryResult.QuerySuccess) result;
        FieldEditor data = success.response.data;

        if (data == null || (ApiModels.ProductNode) ((ApiModels.QueryResponse) data).get("page") == null) {
            callback.onOutcome(false);
            return Unit.INSTANCE;
        }

        ApiModels.ProductNode pageNode = (ApiModels.ProductNode) ((ApiModels.QueryResponse) success.response.data).get("page");
        BlogPage page = ProductMapper.mapBlogPage(pageNode, false);

        // Both delivery paths end in this ForwardingCallback, which on success hands the caller
        // only the first result argument.
        ForwardingCallback resultCallback = new ForwardingCallback(callback);
        try {
            if (WeglotTranslator.isEnabled()) {
                AsyncExecutor.execute(page, new MainThreadResultCallback(resultCallback, page));
            } else {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new TaskCallback(page, resultCallback, 2));
            }
        } catch (Exception e) {
            // Only exceptions thrown while starting a delivery path land here, and the caller then
            // gets a failure with no value. An error inside the task posted to the main thread
            // happens later and is not caught.
            resultCallback.onResult(false, new Object[0]);
        }

        return Unit.INSTANCE;
    }
}
