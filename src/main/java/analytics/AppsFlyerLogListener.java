/*
 * Implements the AppsFlyer request listener by writing each outcome to the Android log at info
 * level under the tag "appssflyer". A failure is logged as "error <code> <description>".
 */
package analytics;

import android.util.Log;

import androidx.annotation.NonNull;

import com.appsflyer.attribution.AppsFlyerRequestListener;

import org.jetbrains.annotations.NotNull;

public class AppsFlyerLogListener implements AppsFlyerRequestListener {
    public AppsFlyerLogListener(AnalyticsHelper analyticsManager) {
    }

    @Override
    public void onSuccess() {
        Log.i("appssflyer", "success");
    }

    @Override
    public void onError(int errorCode, @NonNull @NotNull String errorDescription) {
        Log.i("appssflyer", "error " + errorCode + " " + errorDescription);
    }
}
