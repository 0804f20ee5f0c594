// Stands in for the AppsFlyer SDK (com.appsflyer:af-android-sdk), which no registry reachable here serves.
// Only the surface the app calls.
package com.appsflyer;

/** The AppsFlyer client; there is no AppsFlyer service to reach here, so settings are only kept. */
public final class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private String appInviteOneLink;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    /** The OneLink template id that invite links are generated from. */
    public void setAppInviteOneLink(String oneLinkId) {
        this.appInviteOneLink = oneLinkId;
    }

    public String getAppInviteOneLink() {
        return appInviteOneLink;
    }

    /** Reports an in-app event with its values (only logged: there is no AppsFlyer service here). */
    public void logEvent(android.content.Context context, String eventName, java.util.Map<String, ?> values) {
        android.util.Log.i("AppsFlyer", eventName + " " + values);
    }
}
