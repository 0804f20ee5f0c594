package scanner;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the barcode capture screen for a result: the capture activity to open and whether its
 * orientation is locked travel as extras.
 */
public class IntentBuilder {
    /** The request code the scan result comes back under. */
    public static final int REQUEST_CODE = 0x0000c0de;

    public final Activity activity;
    public Class<?> captureActivity;
    public boolean orientationLocked = true;

    public IntentBuilder(Activity activity) {
        this.activity = activity;
    }

    public IntentBuilder setOrientationLocked(boolean locked) {
        this.orientationLocked = locked;
        return this;
    }

    public void initiateScan() {
        Intent intent = new Intent(activity, captureActivity);
        intent.setAction("com.google.zxing.client.android.SCAN");
        intent.putExtra("SCAN_ORIENTATION_LOCKED", orientationLocked);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    // Members are added below this line as the screens and tasks that use them come in.
}
