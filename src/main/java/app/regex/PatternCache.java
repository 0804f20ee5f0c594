/*
 * Caches compiled regexes by their source text in an access-ordered LinkedHashMap that drops its
 * least recently used entry once it grows past maxSize. getPattern locks the LruMap around each
 * get and put but compiles outside the lock, so two threads missing the same regex can both
 * compile it, and the later put stays.
 */
package app.regex;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

import app.util.MathHelper;

public class PatternCache {
    public LruMap<String, Pattern> cache;

    public static class LruMap<K, V> {
        public LinkedHashMap<K, V> map;
        public int maxSize;

        public LruMap(int capacity) {
            this.maxSize = capacity;
            // true selects access order, so each get moves the entry to the end.
            this.map = new LinkedHashMap<K, V>(MathHelper.initialCapacity(capacity, 4, 3, 1), 0.75f, true) {
                @Override
                public boolean removeEldestEntry(Map.Entry<K, V> entry) {
                    return size() > LruMap.this.maxSize;
                }
            };
        }
    }

    public PatternCache(int capacity) {
        this.cache = new LruMap<>(capacity);
    }

    public Pattern getPattern(String regex) {
        LruMap lruMap = this.cache;
        Pattern pattern;
        synchronized (lruMap) {
            pattern = (Pattern) lruMap.map.get(regex);
        }
        if (pattern == null) {
            pattern = Pattern.compile(regex);
            lruMap = this.cache;
            synchronized (lruMap) {
                lruMap.map.put(regex, pattern);
            }
        }
        return pattern;
    }
}
