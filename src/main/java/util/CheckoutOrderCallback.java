package util;

import android.os.Handler;
import android.os.Looper;

import analytics.CartWebViewClient;
import analytics.ConditionalRunnable;
import app.shopify.ValueCallback2;

/** Kind 4: the web checkout's completion check; a completed checkout finishes the web checkout on the main thread. */
public final class CheckoutOrderCallback implements ValueCallback2 {
    public final Object target;
    public final int kind;

    public CheckoutOrderCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onOutcome(boolean success, Object... results) {
        // Posting to the main looper lets onOutcome be called from any thread; target has to be a
        // CartWebViewClient, whatever the kind.
        new Handler(Looper.getMainLooper()).post(new ConditionalRunnable((CartWebViewClient) target, success));
    }
}
