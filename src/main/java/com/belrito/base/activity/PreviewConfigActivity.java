package com.belrito.base.activity;

import android.content.Context;
import android.os.Bundle;

/**
 * The splash of the preview app (minimal so far: ErrorRetryRunnable shows its failure dialogs
 * with this screen's context).
 */
public class PreviewConfigActivity extends BelritoBaseActivity {
    public Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is set right after super.onCreate. Dialogs shown with it before then would get
        // null.
        context = this;
    }
}
