/*
 * Fallback after the showcase request fails, using the JSON cached under "multiShowcaseJson" in
 * the loader's preferences. With cached text it logs the fallback and parses a list with the type
 * ShowcaseItemsCallback gives. It then runs a MultiTaskRunnable for a ShowcaseCallback of the
 * loader, the list and the value 3. Without a cache, the listener, if set, gets the original error
 * and status code with a ReviewCallback. Parse failures are not caught and propagate out of run.
 */
package app.shopify;

import android.content.SharedPreferences;
import android.text.TextUtils;

import io.swagger.client.ApiException;

import java.lang.reflect.Type;
import java.util.List;

import analytics.AnalyticsHelper;
import analytics.CheckoutListener;
import app.callbacks3.ReviewCallback;
import app.runner.MultiTaskRunnable;

public final class ShowcaseLoader implements Runnable {
    public final SessionInitializer loader;
    public final ApiException error;
    public final int code;

    public ShowcaseLoader(SessionInitializer checkoutRequest, ApiException apiException, int i) {
        this.loader = checkoutRequest;
        this.error = apiException;
        this.code = i;
    }

    @Override
    public final void run() {
        SessionInitializer checkoutRequest = this.loader;
        ApiException apiException = this.error;
        int i = this.code;
        SharedPreferences sharedPreferences = checkoutRequest.preferences;
        String string = sharedPreferences.getString("multiShowcaseJson", null);
        // A cached value stops the error from being reported; the parsed list is stored as a
        // fetched one is, which completes the showcase section.
        if (!TextUtils.isEmpty(string)) {
            AnalyticsHelper.getInstance().logCacheFallback("showcase");
            Type type = new ShowcaseItemsCallback(checkoutRequest).getType();
            List list = (List) checkoutRequest.createGson().fromJson(string, type);
            // run() is called directly, so the work happens on the thread running this Runnable
            // and finishes before it returns.
            new MultiTaskRunnable(new SessionInitializer.ShowcaseCallback(checkoutRequest) { }, list, 3).run();
            return;
        }
        CheckoutListener checkoutListener = checkoutRequest.callback;
        if (checkoutListener != null) {
            checkoutListener.onError(checkoutRequest, apiException, i, new ReviewCallback(checkoutRequest));
        }
    }
}
