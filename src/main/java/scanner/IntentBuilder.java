package scanner;

import android.app.Activity;

import com.google.zxing.integration.android.IntentIntegrator;

/**
 * Starts the barcode capture screen for a result: the code's own copy of the scanner library's
 * IntentIntegrator (its callers set the capture activity as a field), which starts the scan
 * through the library's.
 */
public class IntentBuilder {
    /** The request code the scan result comes back under. */
    public static final int REQUEST_CODE = IntentIntegrator.REQUEST_CODE;

    public final Activity activity;
    public Class<?> captureActivity;
    /**
     * Locked by default; setOrientationLocked(false) lets the capture screen rotate.
     */
    public boolean orientationLocked = true;

    public IntentBuilder(Activity activity) {
        this.activity = activity;
    }

    public IntentBuilder setOrientationLocked(boolean locked) {
        this.orientationLocked = locked;
        return this;
    }

    public void initiateScan() {
        // A new integrator is built from the current fields on every call, so changes made before
        // a scan take effect.
        new IntentIntegrator(activity).setCaptureActivity(captureActivity).setOrientationLocked(orientationLocked).initiateScan();
    }
}
