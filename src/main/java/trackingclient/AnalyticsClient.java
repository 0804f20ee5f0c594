package trackingclient;

import android.util.Log;

import java.util.Map;

/** The app builder's own analytics client: its tracker records screens, pages and events with their properties. */
public class AnalyticsClient {
    public final Tracker tracker = new Tracker();

    /**
     * Only logs: each call writes one info line with the name and the properties' text.
     */
    public static class Tracker {
        public void trackScreen(String name, Map properties) {
            Log.i("AppAnalytics", "screen " + name + " " + properties);
        }

        public void trackPage(String name, Map properties) {
            Log.i("AppAnalytics", "page " + name + " " + properties);
        }

        public void trackEvent(String name, Map properties) {
            Log.i("AppAnalytics", "event " + name + " " + properties);
        }
    }
}
