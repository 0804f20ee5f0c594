/*
 * Runs action, then stores false under "notificationPermission" with commit(), which writes
 * synchronously on the calling thread.
 */
package analytics;

import com.belrito.BelritoApplication;

public class NotificationPermissionRunnable implements Runnable {
    public final Runnable action;

    public NotificationPermissionRunnable(AlertHelper alertHelper, Runnable runnable) {
        this.action = runnable;

    }

    @Override
    public void run() {
        this.action.run();
        BelritoApplication.instance.preferences.edit().putBoolean("notificationPermission", false).commit();
    }
}
