package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrito.base.view.ObservableWebView;

import java.util.ArrayList;

import analytics.FileChooserChromeClient;
import animation.AnimationType;
import animation.AnimatorFactory;
import app.R;
import app.callbacks3.MultiCallback;
import app.callbacks3.NavigationClickListener;
import app.callbacks3.ShowcaseWebClient;

/**
 * A showcase item's web page (the "url" extra, its "title" above it); ShowcaseWebClient routes the
 * store's links to the app's screens. The bottom bar steps back and forward in history.
 */
public class CommonShowcaseUrlActivity extends BelritoBaseActivity {
    public ObservableWebView webView;
    public View progressBar;
    public View progressView;
    public View bottomBar;
    public ImageView backButton;
    public ImageView forwardButton;
    /** Store links already opened natively or that could not be: they load in the web view. */
    public final ArrayList<String> visitedUrls = new ArrayList<>();
    /** Store links route natively even for a guest. */
    public boolean interceptAll = true;
    public boolean isAnimating;
    public boolean isLoading;
    public int animationDuration = 300;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showcase_url);
        ((TextView) findViewById(R.id.titleView)).setText(getIntent().getStringExtra("title"));
        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);
        progressView = findViewById(R.id.progressView);
        bottomBar = findViewById(R.id.bottomBar);
        backButton = findViewById(R.id.backButton);
        forwardButton = findViewById(R.id.forwardButton);
        backButton.setOnClickListener(new NavigationClickListener(this, 1));
        // Forward only acts when the web view has a forward entry; otherwise the tap does nothing.
        forwardButton.setOnClickListener(v -> {
            if (webView.canGoForward())
                webView.goForward();
        });
        // JavaScript is on so store pages run their scripts.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new ShowcaseWebClient(this));
        webView.setWebChromeClient(new FileChooserChromeClient(this));
        // Scrolling down slides the bottom bar out, scrolling up brings it back (MultiCallback 1).
        webView.setOnScrollChangedCallback(new MultiCallback(this, 1));
        String url = getIntent().getStringExtra("url");
        // Without a "url" extra nothing loads and the web view stays blank.
        if (url != null)
            webView.loadUrl(url);
    }

    /** The page has history: the bottom bar with the back and forward buttons shows. */
    public void updateNavigationState() {
        // The bar is shown without checking canGoBack or canGoForward; the forward button checks
        // on each tap.
        showBottomBar();
    }

    /** Shows the bottom bar, sliding it back in when a scroll slid it out. */
    public void showBottomBar() {
        // Made visible before the slide, so the animation plays on a visible view even after the
        // bar was hidden.
        bottomBar.setVisibility(View.VISIBLE);
        AnimatorFactory.Composer slideIn = AnimatorFactory.with(AnimationType.SlideInUp);
        // Uses animationDuration (300 unless changed), so the slide-in keeps the same timing as
        // the scroll's slide-out.
        slideIn.duration = animationDuration;
        slideIn.playOn(bottomBar);
    }
}
