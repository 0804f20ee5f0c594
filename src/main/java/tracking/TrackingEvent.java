package tracking;

import java.util.LinkedHashMap;

/** One tracking event: its fields by name, set with set(field, value). */
public class TrackingEvent {
    public final LinkedHashMap<String, String> values = new LinkedHashMap<>();

    public TrackingEvent set(TrackerFields field, String value) {
        // Null removes the field instead of storing null; the map keeps fields in the order they
        // were first set.
        if (value == null)
            values.remove(field.key);
        else
            values.put(field.key, value);
        return this;
    }
}
