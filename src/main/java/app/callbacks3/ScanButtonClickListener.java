/*
 * Opens the message section of the scan screen through the static ScanActivity.openSection,
 * passing the activity held at construction.
 */
package app.callbacks3;

import android.view.View;

import com.belrito.base.activity.ScanActivity;

public class ScanButtonClickListener implements View.OnClickListener {
    public final ScanActivity activity;

    public ScanButtonClickListener(ScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ScanActivity.openSection(activity, "message");
    }
}
