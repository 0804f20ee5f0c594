/*
 * Logs a failed initial-data request, then decides what follows. A 401, or a blocked retry, goes
 * straight to SessionInitializer.initConfigPreferences with the error and code. Otherwise, while
 * checkRetryLimit("initialData") returns true, the config fetch starts again. Once it returns
 * false, an InitialDataLoader is posted to the main looper.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import io.swagger.client.ApiException;

import java.util.Objects;

import analytics.AppUtils;

/**
 * Logs a failed initial-data request and either retries it or falls back.
 */
public final class InitialDataFailureTask implements Runnable {
    public final InitialDataCallback2 owner;
    public final ApiException error;
    public final String message;
    public final int statusCode;

    public InitialDataFailureTask(InitialDataCallback2 owner, ApiException error, String message, int statusCode) {
        this.owner = owner;
        this.error = error;
        this.message = message;
        this.statusCode = statusCode;
    }

    @Override
    public void run() {
        InitialDataCallback2 callback = owner;
        ApiException err = error;
        String msg = message;
        int code = statusCode;

        Objects.requireNonNull(callback);
        ShopifyLogger.log("", err, "Shopney", "/api/config/initial-data", msg);
        // Example: code 500 with retries allowed and checkRetryLimit true calls fetchAppConfig
        // again. Code 401 skips both retry checks, whatever isRetryBlocked says.
        if (code != 401 && !AppUtils.isRetryBlocked()) {
            if (callback.owner.checkRetryLimit("initialData")) {
                SessionInitializer.fetchAppConfig(callback.owner, code);
            } else {
                SessionInitializer settings = callback.owner;
                Objects.requireNonNull(settings);
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new InitialDataLoader(settings, err, code));
            }
        } else {
            SessionInitializer.initConfigPreferences(callback.owner, err, code);
        }
    }
}
