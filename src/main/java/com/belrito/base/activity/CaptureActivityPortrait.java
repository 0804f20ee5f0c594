package com.belrito.base.activity;

/**
 * The barcode capture screen, held in portrait. It stands in for the barcode-scanner library's
 * camera capture screen (zxing-android-embedded's CaptureActivity, which no registry here serves):
 * there is no camera, so it decodes nothing itself; the scanned text comes back to the screen that
 * started it as the result's SCAN_RESULT extra, as the library returns it. Back cancels.
 */
public class CaptureActivityPortrait extends BelritoBaseActivity {
    /** The result extra holding the scanned text. */
    public static final String SCAN_RESULT = "SCAN_RESULT";

    // Members are added below this line as the screens and tasks that use them come in.
}
