package app.shopify;

import android.os.Handler;
import android.os.Looper;

import io.swagger.client.model.InitialDataConfigDto;

import java.util.List;
import java.util.Objects;

/**
 * Continues the initial data setup on the main thread.
 */
public final class InitialDataCallback implements ResultCallback {
    public final SessionInitializer owner;
    public final List items;
    public final InitialDataConfigDto config;

    public InitialDataCallback(SessionInitializer owner, List items, InitialDataConfigDto config) {
        this.owner = owner;
        this.items = items;
        this.config = config;
    }

    @Override
    public void onResult(boolean success, Object[] contentNodes) {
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
}
