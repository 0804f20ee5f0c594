/*
 * Fallback after the review sort options request fails, using the JSON cached under
 * "reviewSortJson" in the loader's preferences. With cached text, it logs the fallback and parses
 * the text into a list of the type ListResponseHandler gives. It stores that list as the
 * application's reviewSortOptions, removes "reviewSort" from the loader's loadedSections and calls
 * runOnMainThread. Without a cache, the listener, if set, gets the original error and code. Parse
 * failures are not caught here and propagate out of run.
 */
package app.shopify;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.belrito.BelritoApplication;

import io.swagger.client.ApiException;

import java.lang.reflect.Type;
import java.util.ArrayList;

import analytics.AnalyticsHelper;
import analytics.CheckoutListener;
import app.callbacks3.ReviewCallback;

public final class ReviewSortLoader implements Runnable {
    public final SessionInitializer loader;
    public final ApiException error;
    public final int code;

    public ReviewSortLoader(SessionInitializer checkoutRequest, ApiException apiException, int i) {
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
        String string = sharedPreferences.getString("reviewSortJson", null);
        if (!TextUtils.isEmpty(string)) {
            AnalyticsHelper.getInstance().logCacheFallback("reviewSort");
            Type type = new ListResponseHandler(checkoutRequest).getType();
            ArrayList arrayList = (ArrayList) checkoutRequest.createGson().fromJson(string, type);
            // The cached list is stored and the section key removed before runOnMainThread is
            // called, so that call sees both changes.
            BelritoApplication.instance.reviewSortOptions = arrayList;
            checkoutRequest.loadedSections.remove("reviewSort");
            checkoutRequest.runOnMainThread();
            return;
        }
        CheckoutListener checkoutListener = checkoutRequest.callback;
        if (checkoutListener != null) {
            checkoutListener.onError(checkoutRequest, apiException, i, new ReviewCallback(checkoutRequest));
        }
    }
}
