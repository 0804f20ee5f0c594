/*
 * Opens a fixed Play Store app listing through AppUtils.openUrl, using the context of the activity
 * held by the scan callback.
 */
package app.callbacks3;

import com.belrito.base.activity.ScanActivity;

import analytics.AppUtils;

public final class PlayStoreRunnable implements Runnable {
    public final ScanActivity.ScanCallback scanner;

    public PlayStoreRunnable(ScanActivity.ScanCallback scanner, String url) {
        this.scanner = scanner;
    }

    @Override
    public final void run() {
        AppUtils.openUrl(this.scanner.activity.getActivityContext(), "https://play.google.com/store/apps/details?id=com.example.preview");
    }
}
