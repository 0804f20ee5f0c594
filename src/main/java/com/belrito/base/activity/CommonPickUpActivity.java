package com.belrito.base.activity;

import android.webkit.WebView;

/**
 * The local pickup step of the checkout: the store's pickup page in a web view (PickUpWebViewClient),
 * whose continue button ClickActionListener2 2 presses.
 */
public class CommonPickUpActivity extends BelritoBaseActivity {
    /**
     * The pickup page's web view, driven by PickUpWebViewClient.
     */
    public WebView webView;
}
