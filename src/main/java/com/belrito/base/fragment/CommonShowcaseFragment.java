package com.belrito.base.fragment;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

/** The showcase (home) page. */
public class CommonShowcaseFragment extends BaseFragment {
    /** The product a barcode scan was started for; read when the scan result returns. */
    public static String pendingProductId;
    /** Starts the barcode capture screen for a result. */
    public static ActivityResultLauncher<Intent> captureLauncher;

    // Members are added below this line as the screens and tasks that use them come in.
}
