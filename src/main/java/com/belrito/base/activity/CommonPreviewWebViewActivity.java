package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import app.R;
import app.callbacks3.PreviewWebViewClient;

/**
 * A page of the preview app's help ("from" names the section: "your_profile",
 * "push_notification", "message", ...) in a web view; product, order and discount links in it
 * open in the app (PreviewWebViewClient). The page reports its final URL through the "android"
 * bridge.
 */
public class CommonPreviewWebViewActivity extends BelritoBaseActivity {
    public WebView webView;
    public View loadingView;
    /** The URL the page last reported (after redirects). */
    public String currentUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_web_view);
        webView = findViewById(R.id.previewWebView);
        loadingView = findViewById(R.id.previewLoading);
        webView.getSettings().setJavaScriptEnabled(true);
        // The activity itself is the bridge. Only its @JavascriptInterface methods, here
        // onUrlChange, can be called from the page.
        webView.addJavascriptInterface(this, "android");
        webView.setWebViewClient(new PreviewWebViewClient(this));
        String section = getIntent().getStringExtra("from");
        // Without a section, the help URL loads as it is.
        webView.loadUrl(getString(R.string.preview_help_url) + (section != null ? section : ""));
    }

    @JavascriptInterface
    public void onUrlChange(String url) {
        currentUrl = url;
        runOnUiThread(() -> loadingView.setVisibility(View.GONE));
    }
}
