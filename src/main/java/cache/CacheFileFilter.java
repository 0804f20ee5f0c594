package cache;

import java.io.File;
import java.io.FilenameFilter;

/** Lists the cache's entry files, leaving out the buffer files still being written ("buffer" prefix). */
public final class CacheFileFilter implements FilenameFilter {
    public static final CacheFileFilter INSTANCE = new CacheFileFilter();

    @Override
    public boolean accept(File dir, String name) {
        // A case-sensitive prefix test: "buffer1" is left out, while "Buffer1" and "abuffer" are
        // kept.
        return !name.startsWith("buffer");
    }
}
