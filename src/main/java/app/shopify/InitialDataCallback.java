package app.shopify;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import io.swagger.client.model.InitialDataConfigDto;

import java.util.List;
import java.util.Objects;

import app.callbacks3.MultiActionRunnable2;

/**
 * Continues the initial data setup on the main thread.
 *
 * Built with (owner, items, config) it forwards the language result to LanguageSetupRunnable;
 * built with (checkoutRequest, dto) it posts the initial-data result to the main thread with the
 * DTO and action code 2.
 */
public final class InitialDataCallback implements ResultCallback {
    public final SessionInitializer owner;
    public final List items;
    public final InitialDataConfigDto config;
    public final SessionInitializer checkoutRequest;
    public final InitialDataConfigDto dto;

    public InitialDataCallback(SessionInitializer owner, List items, InitialDataConfigDto config) {
        this.owner = owner;
        this.items = items;
        this.config = config;
        this.checkoutRequest = null;
        this.dto = null;
    }

    public InitialDataCallback(SessionInitializer checkoutRequest, InitialDataConfigDto dto) {
        this.owner = null;
        this.items = null;
        this.config = null;
        this.checkoutRequest = checkoutRequest;
        this.dto = dto;
    }

    /** The initializer this callback was built for (read as host.getInitializer() by MultiActionRunnable2). */
    public SessionInitializer getInitializer() {
        return checkoutRequest != null ? checkoutRequest : owner;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... contentNodes) {
        // Built by the (checkoutRequest, dto) constructor: the initial-data result path.
        if (checkoutRequest != null) {
            postInitialData(success);
            return;
        }
        SessionInitializer settings = owner;
        List contentIds = items;
        InitialDataConfigDto configData = config;
        // Throws if no owner was supplied, before any handler is created.
        Objects.requireNonNull(settings);
        Handler handler = new Handler(Looper.getMainLooper());
        // The success flag and content nodes are forwarded unchanged to the language setup on the
        // main thread.
        handler.post(new LanguageSetupRunnable(settings, success, contentNodes, contentIds, configData));
    }

    private void postInitialData(boolean success) {
        Handler handler = new Handler(Looper.getMainLooper());
        // The callback itself is passed on so the runnable can reach checkoutRequest.
        handler.post(new MultiActionRunnable2(this, success, dto, 2));
    }
}
