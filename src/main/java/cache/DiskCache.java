package cache;

import java.io.File;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/** A directory of cached files kept under size and count limits; a trim task removes the oldest files. */
public final class DiskCache {
    public static final String TAG = "DiskCache";
    public final File directory;
    public final ReentrantLock lock = new ReentrantLock();
    public final Condition condition = lock.newCondition();
    /** Set while a trim is scheduled but not started. */
    public boolean isTrimPending;

    public DiskCache(File directory) {
        this.directory = directory;
    }

    /** A cached file with its modification time; the oldest sorts first. */
    public static final class CacheEntry implements Comparable<CacheEntry> {
        public final File file;
        public final long modifiedTime;

        public CacheEntry(File file) {
            this.file = file;
            // The time is read once here, so a later change to the file doesn't reorder the entry.
            this.modifiedTime = file.lastModified();
        }

        @Override
        public int compareTo(CacheEntry other) {
            int byTime = Long.compare(modifiedTime, other.modifiedTime);
            // Ties are broken by path, so two files with the same time never compare equal and
            // both stay in a sorted set.
            return byTime != 0 ? byTime : file.compareTo(other.file);
        }
    }
}
