package com.belrito.base.activity;

/** The barcode capture screen, held in portrait. */
public class CaptureActivityPortrait extends BelritoBaseActivity {

    // Members are added below this line as the screens and tasks that use them come in.
}
