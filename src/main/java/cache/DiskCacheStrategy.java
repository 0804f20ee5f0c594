package cache;

/** What an image load keeps in the cache: everything, nothing, the source or the result. */
public enum DiskCacheStrategy {
    ALL, NONE, SOURCE, RESULT
}
