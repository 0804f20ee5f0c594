// Stands in for the AppsFlyer SDK (com.appsflyer:af-android-sdk), which no registry reachable here serves.
// AFe1zSDK is the SDK's own (obfuscated) name for the outcome of a remote-configuration update.
package com.appsflyer.internal;

/** The outcome of a remote-configuration update; there is no AppsFlyer service here, so it carries nothing. */
public class AFe1zSDK {
}
