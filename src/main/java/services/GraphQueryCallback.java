/*
 * Sorts a storefront query result into one of three outcomes: usable data, GraphQL errors, or a
 * failed request. It then posts exactly one callback call to the activity's UI thread.
 */
package services;

import android.app.Activity;

import java.util.List;

import api.ApiModels;
import app.shopify.ResultCallback;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import shop.graphql.ErrorEntry;
import shopifyapi.QueryResult;

/**
 * Hands a storefront query's answer to the callback on the screen's UI thread: (true, the query
 * root) when the answer has data and no errors, else (false, the error message).
 */
public final class GraphQueryCallback implements Function1<QueryResult, Unit> {
    public final ApiModels.ApiRequestBuilder query;
    public final ResultCallback callback;
    public final Activity activity;

    public GraphQueryCallback(ApiModels.ApiRequestBuilder query, ResultCallback callback, Activity activity) {
        this.query = query;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public Unit invoke(QueryResult result) {
        final boolean success;
        final Object value;
        // Success needs both the error flag to be off and data to be present, so an answer with
        // data and errors goes to the next branch as a failure.
        if (result instanceof QueryResult.QuerySuccess && !((QueryResult.QuerySuccess) result).response.hasErrors
                && ((QueryResult.QuerySuccess) result).response.data != null) {
            success = true;
            value = ((QueryResult.QuerySuccess) result).response.data;
        } else if (result instanceof QueryResult.QuerySuccess) {
            List<ErrorEntry> errors = ((QueryResult.QuerySuccess) result).response.errors;
            success = false;
            // Only the first error's message is passed on, and a missing or empty error list gives
            // a null message.
            value = errors != null && !errors.isEmpty() ? errors.get(0).message : null;
        } else {
            success = false;
            // Any result that is neither a success nor an ErrorResponse reports failure with a
            // null value.
            value = result instanceof QueryResult.ErrorResponse ? ((QueryResult.ErrorResponse) result).error.getMessage() : null;
        }
        // success and value are final so the lambda can capture them for the later UI-thread run.
        activity.runOnUiThread(() -> callback.onResult(success, value));
        return Unit.INSTANCE;
    }
}
