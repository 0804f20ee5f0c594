/*
 * On click, calls the static ScanActivity.showSection to show the "your_profile" section of the
 * held scan activity.
 */
package app.callbacks3;

import android.view.View;

import com.belrito.base.activity.ScanActivity;

public class ProfileClickListener2 implements View.OnClickListener {
    public final ScanActivity scanner;

    public ProfileClickListener2(ScanActivity scanner) {
        this.scanner = scanner;
    }

    @Override
    public void onClick(View view) {
        ScanActivity.showSection(this.scanner, "your_profile");
    }
}
