package com.belrito.base.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.belrito.base.view.ObservableWebView;

import java.util.ArrayList;

import analytics.AppUtils;
import app.R;
import app.callbacks3.PhotoBackClickListener;
import app.callbacks3.SizeGuideWebClient;

/**
 * The size guide screen (the size chart row of the product detail opens it): the chart's page (the
 * "url" extra) under its "title"; SizeGuideWebClient routes the store's links to the app's screens
 * and shows a progress dialog while a page loads. Its back button closes it.
 */
public class SizeGuideActivity extends BelritoBaseActivity {
    public static final int CODE = 0;

    public ObservableWebView webView;
    /** Store links already opened natively or that could not be: they load in the web view. */
    public final ArrayList<String> visitedUrls = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_size_guide);
        ((TextView) findViewById(R.id.titleView)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.backButton).setOnClickListener(new PhotoBackClickListener(this, 1));
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // One progress dialog is created here and handed to the client, which shows it for each
        // page load.
        AlertDialog dialog = AppUtils.createProgressDialog(this);
        webView.setWebViewClient(new SizeGuideWebClient(this, dialog, webView));
        String url = getIntent().getStringExtra("url");
        // Without a "url" nothing loads, but the title and the back button are still set.
        if (url != null)
            webView.loadUrl(url);
    }

    /**
     * This returns this activity as the Context, for the code that holds the screen.
     */
    public Context getmContext() {
        return this;
    }
}
