package com.belrito.base.activity;

/** Shows an order's tracking page (the "trackingUrl" extra). */
public class CommonOrderTrackInfoActivity extends BelritoBaseActivity {

    // Members are added below this line as the screens and tasks that use them come in.
}
