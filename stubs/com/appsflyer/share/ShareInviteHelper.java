// Stands in for the AppsFlyer SDK (com.appsflyer:af-android-sdk), which no registry reachable here serves.
// Only the surface the app calls.
package com.appsflyer.share;

import android.content.Context;

public final class ShareInviteHelper {
    private ShareInviteHelper() {
    }

    /** A new invite link builder. */
    public static LinkGenerator generateInviteUrl(Context context) {
        return new LinkGenerator();
    }
}
