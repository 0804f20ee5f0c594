// Stands in for the AppsFlyer SDK (com.appsflyer:af-android-sdk), which no registry reachable here serves.
// Only the surface the app calls.
package com.appsflyer.share;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds an invite (OneLink) link. Generating asks the AppsFlyer service, which cannot be reached
 * here, so the listener is told of the failure.
 */
public class LinkGenerator {
    public final Map<String, String> parameters = new LinkedHashMap<>();
    public String channel;

    public interface ResponseListener {
        void onResponse(String link);

        void onResponseError(String error);
    }

    public LinkGenerator addParameter(String key, String value) {
        parameters.put(key, value);
        return this;
    }

    public LinkGenerator setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public void generateLink(Context context, ResponseListener listener) {
        listener.onResponseError("AppsFlyer service unavailable");
    }
}
