/*
 * Routes the result of the search-products GraphQL query to a ResultCallback on the activity's UI
 * thread. Failed queries and error answers are reported through AuthErrorReporter. Successful
 * answers, and error answers that SessionInitializer.isAccessDenied flags, go to
 * ResultDeliveryRunnable without a report. Each branch picks a different runnable with its own
 * integer argument, and invoke never calls the callback directly.
 */
package app.shopify;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import api.ApiModels;
import shopifyapi.QueryResult;
import runners.ResultDeliveryRunnable;
import tasks.ResultCallbackRunnable;

/**
 * Result callback for getShopifySearchProducts GraphQL query.
 */
public final class SearchProductsHandler implements Function1 {
    public final ApiModels.ApiRequestBuilder queryBuilder;
    public final Activity activity;
    public final ResultCallback callback;

    public SearchProductsHandler(ApiModels.ApiRequestBuilder queryBuilder, Activity activity, ResultCallback callback) {
        this.queryBuilder = queryBuilder;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object obj) {
        ApiModels.ApiRequestBuilder queryBuilder = this.queryBuilder;
        Activity activity = this.activity;
        ResultCallback callback = this.callback;
        QueryResult result = (QueryResult) obj;

        if (result instanceof QueryResult.QuerySuccess) {
            QueryResult.QuerySuccess success = (QueryResult.QuerySuccess) result;
            // Errors without access denial are reported and delivered as an error; the
            // other cases go to normal delivery.
            if (success.response.hasErrors && !SessionInitializer.isAccessDenied(result)) {
                AuthErrorReporter.report(queryBuilder, result, "Shopify", "getShopifySearchProducts", null);
                // runOnUiThread runs the runnable at once when already on the UI thread, and
                // queues it otherwise.
                activity.runOnUiThread(new ResultCallbackRunnable(callback, result, 1));
            } else {
                activity.runOnUiThread(new ResultDeliveryRunnable(callback, result, 3));
            }
        } else {
            AuthErrorReporter.report(queryBuilder, result, "Shopify", "getShopifySearchProducts", null);
            // Unlike the other two branches, this runnable is built without the query result and
            // gets only the callback.
            activity.runOnUiThread(new com.google.android.exoplayer2.ui.c0_2(callback, 8));
        }

        return Unit.INSTANCE;
    }
}
