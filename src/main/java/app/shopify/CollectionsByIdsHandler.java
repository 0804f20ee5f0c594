package app.shopify;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import analytics.BooleanCallback;
import api.ApiModels;
import shopifyapi.QueryResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Handles the result of the batch GraphQL query that fetches multiple collections by their IDs.
 * On success, posts the merge task to the main thread; on failure, logs and reports.
 */
public final class CollectionsByIdsHandler implements Function1 {
    public final ApiModels.ApiRequestBuilder queryBuilder;
    public final BooleanCallback resultCallback;
    public final ArrayList collections;

    public CollectionsByIdsHandler(ApiModels.ApiRequestBuilder queryBuilder, BooleanCallback resultCallback, ArrayList collections) {
        this.queryBuilder = queryBuilder;
        this.resultCallback = resultCallback;
        this.collections = collections;
    }

    /**
     * Turns the batch collections query result into a boolean outcome; failures are reported under
     * "getCollectionsByIds" before the callback fires.
     */
    @Override
    public Object invoke(Object obj) {
        ApiModels.ApiRequestBuilder queryBuilder = this.queryBuilder;
        BooleanCallback resultCallback = this.resultCallback;
        ArrayList collections = this.collections;
        QueryResult result = (QueryResult) obj;

        if (!(result instanceof QueryResult.QuerySuccess)) {
            AuthErrorReporter.report(queryBuilder, result, "Shopify", "getCollectionsByIds", null);
            resultCallback.onResult(false);
            return Unit.INSTANCE;
        }

        try {
            QueryResult.QuerySuccess success = (QueryResult.QuerySuccess) result;
            // An answer with errors is treated as the failure branch here, and only the
            // else branch merges items.
            if (success.response.hasErrors) {
                AuthErrorReporter.report(queryBuilder, result, "Shopify", "getCollectionsByIds", null);
                resultCallback.onResult(false);
            } else {
                // The merge task runs on the main thread and receives the collections list to
                // fill, along with the callback.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new CheckoutGraphQlService.MergeItemsSimpleTask(result, collections, resultCallback));
            }
        } catch (Exception e) {
            // Exceptions from reading the response or posting the task are reported the same way
            // as query failures.
            AuthErrorReporter.report(queryBuilder, result, "Shopify", "getCollectionsByIds", null);
            resultCallback.onResult(false);
        }

        return Unit.INSTANCE;
    }
}
