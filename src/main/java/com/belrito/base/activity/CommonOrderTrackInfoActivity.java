/*
 * Loads the tracking URL passed in the intent into a web view inside the screen.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.R;
import app.callbacks3.ActivityClickListener3;

/** Shows an order's tracking page (the "trackingUrl" extra); back finishes (ActivityClickListener3 2). */
public class CommonOrderTrackInfoActivity extends BelritoBaseActivity {
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_track_info);
        findViewById(R.id.backButton).setOnClickListener(new ActivityClickListener3(this, 2));
        webView = findViewById(R.id.trackWebView);
        // A plain WebViewClient keeps followed links and redirects inside this web view instead of
        // handing them to a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("trackingUrl"));
    }
}
