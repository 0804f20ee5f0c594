/*
 * Runs after the initial data request fails and tries to fall back on the JSON cached under
 * "initialDataJson" in the SessionInitializer's preferences. When cached text exists, the fallback
 * is logged, and the JSON is parsed with the loader's Gson into an InitialDataConfigDto and
 * applied through applyInitialData. A missing cache, or any exception while parsing or applying,
 * sends the original ApiException and status code to the loader's CheckoutListener with a
 * ReviewCallback for the same loader. Nothing is reported when no listener is set.
 */
package app.shopify;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

import io.swagger.client.ApiException;
import io.swagger.client.model.InitialDataConfigDto;

import analytics.AnalyticsHelper;
import analytics.CheckoutListener;
import app.callbacks3.ReviewCallback;

public final class InitialDataLoader implements Runnable {
    public final SessionInitializer loader;
    public final ApiException error;
    /**
     * Status code of the failed request, passed unchanged to onError.
     */
    public final int code;

    public InitialDataLoader(SessionInitializer checkoutRequest, ApiException apiException, int i) {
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
        String string = sharedPreferences.getString("initialDataJson", null);
        // A null result and a zero-length string both count as no cache.
        if (!TextUtils.isEmpty(string)) {
            AnalyticsHelper.getInstance().logCacheFallback("initialData");
            Gson gson = checkoutRequest.createGson();
            try {
                InitialDataConfigDto initialDataConfigDto = gson.fromJson(string, InitialDataConfigDto.class);
                checkoutRequest.applyInitialData(initialDataConfigDto);
            } catch (Exception e10) {
                CheckoutListener checkoutListener = checkoutRequest.callback;
                if (checkoutListener != null) {
                    checkoutListener.onError(checkoutRequest, apiException, i, new ReviewCallback(checkoutRequest));
                }
            }
        } else {
            CheckoutListener checkoutListener2 = checkoutRequest.callback;
            if (checkoutListener2 != null) {
                checkoutListener2.onError(checkoutRequest, apiException, i, new ReviewCallback(checkoutRequest));
            }
        }
    }
}
