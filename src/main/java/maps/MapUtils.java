package maps;

import java.util.HashMap;

/** Small map builders. */
public final class MapUtils {
    private MapUtils() {
    }

    /** A map holding the two entries. */
    public static HashMap createMap(String key1, Object value1, String key2, Object value2) {
        // If key1 equals key2, value2 wins and the map holds one entry.
        HashMap map = new HashMap();
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }
}
