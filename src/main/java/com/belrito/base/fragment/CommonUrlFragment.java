package com.belrito.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import analytics.FileChooserChromeClient;
import app.R;
import app.callbacks.ClickAction;
import app.callbacks.UrlVariantAddRunnable;
import app.callbacks.UrlWebViewClient;
import app.callbacks3.ShareClickListener;

/**
 * A URL menu row's page (the "url" argument) in the web view; UrlWebViewClient routes the store's
 * links to the app's screens. The bottom bar steps back and forward in history and shares the page.
 */
public class CommonUrlFragment extends BaseFragment {
    public WebView webView;
    public View progressBar;
    public View overlayView;
    public View bottomBar;
    public ImageView backButton;
    public ImageView forwardButton;
    /** Store links already opened natively or that could not be: they load in the web view. */
    public final ArrayList<String> visitedUrls = new ArrayList<>();
    public boolean isAnimating;
    public boolean isBottomBarHidden;
    public long animationDuration = 300;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_url, container, false);
        webView = view.findViewById(R.id.webView);
        progressBar = view.findViewById(R.id.progressBar);
        overlayView = view.findViewById(R.id.overlayView);
        bottomBar = view.findViewById(R.id.bottomBar);
        backButton = view.findViewById(R.id.backButton);
        forwardButton = view.findViewById(R.id.forwardButton);
        backButton.setOnClickListener(new ClickAction(this, 0));
        forwardButton.setOnClickListener(v -> {
            if (webView.canGoForward())
                webView.goForward();
        });
        view.findViewById(R.id.shareButton).setOnClickListener(new ShareClickListener(this, 3));
        // The page's script needs JavaScript, and so does the BelritoApp interface it calls.
        webView.getSettings().setJavaScriptEnabled(true);
        // Pages call window.BelritoApp.addToCart(productId, variantId). Renaming the interface
        // breaks those calls.
        webView.addJavascriptInterface(new VariantHandler(this), "BelritoApp");
        webView.setWebViewClient(new UrlWebViewClient(this));
        webView.setWebChromeClient(new FileChooserChromeClient(this));
        String url = getArguments() != null ? getArguments().getString("url") : null;
        // Without a "url" argument the web view stays blank.
        if (url != null)
            webView.loadUrl(url);
        return view;
    }

    /** The page has history: the bottom bar with the back and forward buttons shows. */
    public void updateNavigation() {
        // This only ever shows the bar. Nothing here hides it again.
        bottomBar.setVisibility(View.VISIBLE);
    }

    /** Brings the bottom bar back after it slid out while scrolling down. */
    public void showBottomBar() {
        bottomBar.setVisibility(View.VISIBLE);
        isBottomBarHidden = false;
    }

    public Context currentContext() {
        return getCurrentContext();
    }

    /** What the page's script calls to put a product variant in the basket. */
    public static class VariantHandler {
        public final CommonUrlFragment fragment;

        public VariantHandler(CommonUrlFragment fragment) {
            this.fragment = fragment;
        }

        @JavascriptInterface
        public void addToCart(String productId, String variantId) {
            // Methods marked @JavascriptInterface run on a WebView background thread, not the main
            // thread. The add is posted to the main looper so that it can touch the UI.
            new Handler(Looper.getMainLooper()).post(new UrlVariantAddRunnable(this, productId, variantId));
        }
    }
}
