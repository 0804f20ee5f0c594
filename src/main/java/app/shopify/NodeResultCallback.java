/*
 * Kotlin function object that, when invoked with a QueryResult, posts a CustomerLoginRunnable to
 * the main looper carrying both the newly delivered result and the earlier result captured at
 * construction, plus the writer, callback, Customer array, cursor and fetch time. Nothing runs on
 * the calling thread beyond creating the Handler and posting; invoke returns Unit straight away.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import api.ApiModels;
import shopifyapi.QueryResult;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.joda.time.DateTime;

/** Posts the query result to the main thread together with the captured request state. */
public final class NodeResultCallback implements Function1 {
    public final QueryResult result;
    public final ApiModels.ApiRequestBuilder writer;
    public final ValueCallback2 session;
    /**
     * The array reference is stored and passed on as is, so changes made to it before the runnable
     * runs are visible there.
     */
    public final ApiModels.Customer[] fields;
    public final String cursor;
    public final DateTime fetchedAt;

    public NodeResultCallback(QueryResult result, ApiModels.ApiRequestBuilder writer, ValueCallback2 session, ApiModels.Customer[] fields, String cursor, DateTime fetchedAt) {
        this.result = result;
        this.writer = writer;
        this.session = session;
        this.fields = fields;
        this.cursor = cursor;
        this.fetchedAt = fetchedAt;
    }

    @Override
    public final Object invoke(Object obj) {
        QueryResult result = this.result;
        ApiModels.ApiRequestBuilder writer = this.writer;
        ValueCallback2 session = this.session;
        ApiModels.Customer[] fields = this.fields;
        String cursor = this.cursor;
        DateTime fetchedAt = this.fetchedAt;
        QueryResult it = (QueryResult) obj;
        Handler handler = new Handler(Looper.getMainLooper());
        // Argument order matters: the fresh result goes first, the captured result second.
        handler.post(new CustomerLoginRunnable(it, result, writer, session, fields, cursor, fetchedAt));
        return Unit.INSTANCE;
    }
}
