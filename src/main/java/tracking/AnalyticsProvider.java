package tracking;

import com.belrito.BelritoApplication;

import java.util.Map;

import analytics.AppUtils;
import trackingclient.AnalyticsClient;

/** The app analytics client of the app, and the properties every app analytics event carries. */
public final class AnalyticsProvider {
    private static final AnalyticsClient CLIENT = new AnalyticsClient();

    private AnalyticsProvider() {
    }

    public static AnalyticsClient getClient() {
        return CLIENT;
    }

    public static AnalyticsClient.Tracker getTracker() {
        return CLIENT.tracker;
    }

    /** Adds the device, platform and app to the properties. */
    @SuppressWarnings("unchecked")
    public static void setCommonProperties(Map properties) {
        properties.put("platform", "ANDROID");
        properties.put("deviceId", AppUtils.getDeviceId());
        properties.put("appId", BelritoApplication.instance.getPackageName());
    }

    // Members are added below this line as the screens and tasks that use them come in.
}
