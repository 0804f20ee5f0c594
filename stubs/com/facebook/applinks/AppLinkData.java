// Stands in for com.facebook.applinks.AppLinkData (Facebook SDK facebook-applinks; 17.0.0 and 18.1.3 are not served here, and the
// served facebook-core 17.0.0 does not hold it): the deferred app link surface the app calls.
package com.facebook.applinks;

import android.content.Context;
import android.net.Uri;

/**
 * A deferred app link: the link an install ad carried, fetched once after install. Here no
 * Facebook server is reachable, so a fetch reports that there is no deferred link (null), as the
 * SDK does for an install that came from no ad.
 */
public class AppLinkData {
    private final Uri targetUri;

    public AppLinkData(Uri targetUri) {
        this.targetUri = targetUri;
    }

    public Uri getTargetUri() {
        return targetUri;
    }

    /** Receives the fetched link, or null when there is none; called on a background thread. */
    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }

    public static void fetchDeferredAppLinkData(Context context, String applicationId, CompletionHandler completionHandler) {
        if (context == null || completionHandler == null) {
            throw new IllegalArgumentException("context and completionHandler are required");
        }
        new Thread(() -> completionHandler.onDeferredAppLinkDataFetched(null), "AppLinkData").start();
    }
}
