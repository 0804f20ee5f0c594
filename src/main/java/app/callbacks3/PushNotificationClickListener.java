/*
 * On click, calls the static ScanActivity.showSection to show the "push_notification" section of
 * the held scan activity.
 */
package app.callbacks3;

import android.view.View;

import com.belrito.base.activity.ScanActivity;

public class PushNotificationClickListener implements View.OnClickListener {
    public final ScanActivity scanner;

    public PushNotificationClickListener(ScanActivity scanner) {
        this.scanner = scanner;
    }

    @Override
    public void onClick(View view) {
        ScanActivity.showSection(this.scanner, "push_notification");
    }
}
