package com.belrito.base.activity;

import android.webkit.WebView;

/** Shows a showcase's web page. */
public class CommonShowcaseUrlActivity extends BelritoBaseActivity {
    public WebView webView;

    // Members are added below this line as the screens and tasks that use them come in.
}
