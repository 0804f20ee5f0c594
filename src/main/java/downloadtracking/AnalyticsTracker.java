package downloadtracking;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.belrito.BelritoApplication;

import app.callbacks.CollectionTask;
import tracking.TrackingEvent;

/**
 * Reports the app download once per app version through a tracker: trackNewAppDownload runs the
 * report (CollectionTask) on its own thread.
 */
public class AnalyticsTracker {
    public static final String TAG = "DownloadTracker";

    public final uf.d_2 tracker;
    public final Object trackOnceLock = new Object();
    public final PackageManager packageManager;
    public final SharedPreferences preferences;
    public final PackageInfo packageInfo;
    public String version;

    public AnalyticsTracker(uf.d_2 tracker) {
        this.tracker = tracker;
        Context context = BelritoApplication.instance;
        this.preferences = tracker.a.c;
        this.packageManager = context.getPackageManager();
        PackageInfo info;
        // If the app's own package cannot be found, a bare PackageInfo is used instead. It carries
        // only the package name, so versionName stays null and versionCode stays 0.
        try {
            info = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            info = new PackageInfo();
            info.packageName = context.getPackageName();
        }
        this.packageInfo = info;
    }

    public void trackNewAppDownload(TrackingEvent baseEvent, TrackerConfig extra) {
        // Each call starts a new thread, and the intensive-work flag is read from extra once, at
        // this point.
        new Thread(new CollectionTask(this, extra.isIntensiveWork(), baseEvent, extra, 1)).start();
    }

    /** What the download report carries besides the referrer; the plain config adds nothing and needs no delay. */
    public static class TrackerConfig {
        /**
         * Subclasses return true to have the report run as intensive work.
         */
        public boolean isIntensiveWork() {
            return false;
        }
    }
}
