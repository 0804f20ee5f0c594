package wa;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * App code the shrinker placed here: customer analytics (gated by the customerAnalytics flag).
 * d(id) sets the customer the events belong to; b() is the shared instance and a(name, properties)
 * records an event.
 */
public final class a_2 {
    private static a_2 instance;
    /** The customer's numeric id, or null for a guest. */
    public static String customerId;

    private a_2() {
    }

    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public static synchronized a_2 b() {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }

    /**
     * Static: applies to every later event; null makes them guest events.
     */
    public static void d(String id) {
        customerId = id;
    }

    /** Records the event with its properties and the current customer. */
    public void a(String name, Map properties) {
        // Copied so adding customerId leaves the caller's map unchanged; null properties give an
        // empty event.
        Map<Object, Object> event = properties == null ? new HashMap<>() : new HashMap<Object, Object>(properties);
        if (customerId != null) {
            event.put("customerId", customerId);
        }
        Log.i("CustomerAnalytics", name + " " + event);
    }
}
