package com.belrito.base.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.R;

/**
 * Plays a product's external video (a hosted video page, "url", from ProductVideoClickListener /
 * ExternalVideoClickListener) in a web view.
 */
public class ExternalVideoActivity extends BelritoBaseActivity {
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_external_video);
        webView = findViewById(R.id.external_video_web);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links and redirects inside the video page load in this web
        // view rather than leaving the app for a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
