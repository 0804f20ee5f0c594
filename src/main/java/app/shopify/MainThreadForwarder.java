/*
 * Kotlin function object that takes a QueryResult, usually delivered off the main thread, and
 * reposts it to the main looper as a DispatchRunnable together with the stored callback and
 * request. invoke returns Unit at once and does not wait for the posted work.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import api.ApiModels;
import shopifyapi.QueryResult;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import tasks.DispatchRunnable;

public final class MainThreadForwarder implements Function1 {
    public final ValueCallback2 session;
    public final ApiModels.ApiRequest writer;

    public MainThreadForwarder(ValueCallback2 session, ApiModels.ApiRequest writer) {
        this.session = session;
        this.writer = writer;
    }

    @Override
    public final Object invoke(Object obj) {
        ValueCallback2 valueCallback2 = this.session;
        ApiModels.ApiRequest apiRequest = this.writer;
        QueryResult it = (QueryResult) obj;
        // A new main-looper Handler per call; the runnable runs later, after invoke has returned.
        Handler handler = new Handler(Looper.getMainLooper());
        // The trailing 3 is passed to DispatchRunnable unchanged; its meaning is decided there.
        handler.post(new DispatchRunnable(it, valueCallback2, apiRequest, 3));
        return Unit.INSTANCE;
    }
}
