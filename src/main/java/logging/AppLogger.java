/*
 * Wraps android.util.Log under a fixed tag: tag(tag) builds a new logger on each call, and
 * message, log and exception write at info, debug and warning level.
 */
package logging;

import android.util.Log;

/** Tagged logging: AppLogger.tag(tag) gives the logger of that tag. */
public final class AppLogger {
    public final String tag;

    private AppLogger(String tag) {
        this.tag = tag;
    }

    public static AppLogger tag(String tag) {
        return new AppLogger(tag);
    }

    public void message(String message) {
        Log.i(tag, message);
    }

    public void log(String message) {
        Log.d(tag, message);
    }

    public void exception(Throwable e) {
        Log.w(tag, e);
    }
}
