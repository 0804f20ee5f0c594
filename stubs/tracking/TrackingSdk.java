// Stands in for the product tracking SDK the app reports product views to (its client and event channel),
// which no registry reachable here serves. Only the surface the app calls.
package tracking;

import android.util.Log;

import java.util.Map;

public final class TrackingSdk {
    private static final TrackingSdk INSTANCE = new TrackingSdk();

    /** The event channel: send(name, params) reports an event. */
    public final Channel channel = new Channel();

    public static TrackingSdk getInstance() {
        return INSTANCE;
    }

    public static final class Channel {
        /** Logs the event; there is no tracking service to reach here. */
        public void send(String event, Map<String, ?> params) {
            Log.i("TrackingSdk", event + " " + params);
        }
    }
}
