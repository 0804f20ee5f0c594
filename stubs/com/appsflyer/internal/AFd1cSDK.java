// Stands in for the AppsFlyer SDK (com.appsflyer:af-android-sdk), which no registry reachable here serves.
// AFd1cSDK is the SDK's own (obfuscated) name for the remote-configuration listener.
package com.appsflyer.internal;

/** Told when a remote-configuration update has finished. */
public interface AFd1cSDK {
    void onRemoteConfigUpdateFinished(AFe1zSDK result);
}
