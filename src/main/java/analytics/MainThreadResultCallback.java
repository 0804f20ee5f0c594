/*
 * Wraps a listener together with a fallback BlogPage and hands every answer, with both, to a
 * ResultDispatchRunnable. That runnable stores the page and passes it on to the listener.
 */
package analytics;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import model.BlogPage;

/**
 * Dispatches a ResultCallback result onto the main thread.
 */
public class MainThreadResultCallback implements app.shopify.ResultCallback {

    public final app.shopify.ResultCallback listener;
    /**
     * Page stored and delivered in place of the response when the answer reports failure.
     */
    public final BlogPage result;

    public MainThreadResultCallback(app.shopify.ResultCallback listener, BlogPage result) {
        this.listener = listener;
        this.result = result;
    }

    @Override
    public void onResult(boolean isSuccess, @Nullable @org.jetbrains.annotations.Nullable Object... responses) {
        // dispatch to main thread via ResultDispatchRunnable
        new Handler(Looper.getMainLooper())
                .post(new ResultDispatchRunnable(isSuccess, responses, this.listener, this.result));
    }
}
