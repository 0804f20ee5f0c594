package p;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * App code the shrinker placed here: the header store of the network layer. a keeps named header
 * maps; a.e("HEADERS") is the map of headers that calls made from then on carry.
 */
public final class v1_2 {
    public final Maps a = new Maps();

    /** Named maps, each created on first use. */
    public static final class Maps {
        private final Map<String, Map<String, String>> maps = new LinkedHashMap<>();

        /**
         * The same name always returns the same map, and a new name adds an empty one. Iterating a
         * returned map still needs a lock on that map.
         */
        public synchronized Map<String, String> e(String name) {
            Map<String, String> map = maps.get(name);
            if (map == null) {
                map = Collections.synchronizedMap(new LinkedHashMap<String, String>());
                maps.put(name, map);
            }
            return map;
        }
    }
}
