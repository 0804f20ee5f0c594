/*
 * Waits for the deferred app link lookup, then posts a UiUpdateTask on the main looper. The task
 * carries the fetched link data together with the initial data config, theme config and app config
 * captured at construction. The link data is forwarded unchanged.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import com.facebook.applinks.AppLinkData;

import entities.AppConfigEntity;
import io.swagger.client.model.InitialDataConfigDto;
import io.swagger.client.model.ThemeConfigDTO;

import java.util.Objects;

public final class ConfigLoadCallback implements AppLinkData.CompletionHandler {
    public final InitialDataConfigDto config;
    public final AppConfigEntity listener;
    public final SessionInitializer store;
    public final ThemeConfigDTO theme;

    public ConfigLoadCallback(SessionInitializer sessionInitializer, InitialDataConfigDto initialDataConfigDto, ThemeConfigDTO themeConfigDTO, AppConfigEntity sdkOptions) {
        this.store = sessionInitializer;
        this.config = initialDataConfigDto;
        this.theme = themeConfigDTO;
        this.listener = sdkOptions;
    }

    @Override
    public final void onDeferredAppLinkDataFetched(AppLinkData configLoader) {
        SessionInitializer sessionInitializer = this.store;
        InitialDataConfigDto initialDataConfigDto = this.config;
        ThemeConfigDTO themeConfigDTO = this.theme;
        AppConfigEntity sdkOptions = this.listener;
        // Fails fast with a NullPointerException if the session initializer is missing, before
        // anything is posted.
        Objects.requireNonNull(sessionInitializer);
        // Posting keeps the UI work on the main thread regardless of which thread delivers this
        // callback; the trailing 0 is passed to the task as given.
        new Handler(Looper.getMainLooper()).post(new UiUpdateTask(sessionInitializer, configLoader, initialDataConfigDto, themeConfigDTO, sdkOptions, 0));
    }
}
