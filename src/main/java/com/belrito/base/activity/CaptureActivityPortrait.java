package com.belrito.base.activity;

import com.google.zxing.client.android.Intents;
import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * The barcode capture screen, held in portrait: zxing-android-embedded's camera capture screen. The
 * scanned text comes back to the screen that started it as the result's SCAN_RESULT extra, as the
 * library returns it. Back cancels.
 */
public class CaptureActivityPortrait extends CaptureActivity {
    /** The result extra holding the scanned text. */
    public static final String SCAN_RESULT = Intents.Scan.RESULT;
}
