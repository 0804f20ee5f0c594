// Stands in for the AppsFlyer SDK (com.appsflyer:af-android-sdk), which no registry reachable here serves.
// AFa1dSDK is the SDK's own (obfuscated) name for its remote-configuration holder.
package com.appsflyer.internal;

/** Holds the last remote-configuration outcome; there is no AppsFlyer service here, so nothing else follows from it. */
public class AFa1dSDK {
    public AFe1zSDK last;

    /** Keeps the finished update's outcome on the holder. */
    public static void b(AFa1dSDK holder, AFe1zSDK result) {
        holder.last = result;
    }
}
