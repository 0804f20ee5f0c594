// Stands in for the AppsFlyer SDK's request listener (no registry reachable here serves the SDK).
package com.appsflyer.attribution;

/** Told whether a request to AppsFlyer went through. */
public interface AppsFlyerRequestListener {
    void onSuccess();

    void onError(int errorCode, String errorDescription);
}
