package com.belrito.base.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrito.base.view.ObservableWebView;

import java.util.ArrayList;

import analytics.BasketUtils;
import animation.AnimationType;
import animation.AnimatorFactory;
import app.R;
import app.callbacks.PageVariantAddRunnable;
import app.callbacks3.MultiCallback;
import app.callbacks3.NavigationClickListener;
import app.callbacks3.SearchPageLoadRunnable;
import app.shopify.CheckoutGraphQlService;
import model.BlogPage;

/**
 * Shows a store page (the "pageId" argument, a PAGE or ABOUT menu row) in the web view: the page is
 * fetched by id when it is not stored yet, then SearchPageLoadRunnable loads its web address. The
 * bottom bar's back button steps back in the page's history.
 */
public class CommonPageFragment extends BaseFragment {
    public ObservableWebView webView;
    public BlogPage page;
    public View loadingView;
    public View bottomBar;
    public boolean isLoading;
    public boolean isAnimating;
    public int animationDuration = 300;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_page, container, false);
        webView = view.findViewById(R.id.webView);
        loadingView = view.findViewById(R.id.loadingView);
        bottomBar = view.findViewById(R.id.bottomBar);
        view.findViewById(R.id.backButton).setOnClickListener(new NavigationClickListener(this, 3));
        // JavaScript and the BelritoApp interface are both set up before any page loads. An
        // injected interface object is only visible to the page's script from the next load on.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new VariantHandler(this), "BelritoApp");
        // Scrolling down slides the bottom bar out, scrolling up brings it back (MultiCallback 0).
        webView.setOnScrollChangedCallback(new MultiCallback(this, 0));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs for every finished load, including later navigations inside the page.
                loadingView.setVisibility(View.GONE);
                isLoading = false;
            }
        });
        String pageId = getArguments() != null ? getArguments().getString("pageId") : null;
        // Stays true until a load finishes. If there is no pageId and no stored page, nothing
        // loads and the loading view stays shown.
        isLoading = true;
        if (BasketUtils.getPage(pageId) != null) {
            new SearchPageLoadRunnable(this, pageId, 1).run();
        } else if (pageId != null) {
            ArrayList<String> ids = new ArrayList<>();
            ids.add(pageId);
            // The fetch answers off the main thread, so the load is posted to the main looper. It
            // is posted whatever the outcome (ok is not read).
            CheckoutGraphQlService.fetchVariantsByIds(ids, (ok, args) ->
                    new Handler(Looper.getMainLooper()).post(new SearchPageLoadRunnable(this, pageId, 1)));
        }
        return view;
    }

    /** Shows the bottom bar (the page has history to move through), sliding it back in when a scroll slid it out. */
    public void showBottomBar() {
        bottomBar.setVisibility(View.VISIBLE);
        AnimatorFactory.Composer slideIn = AnimatorFactory.with(AnimationType.SlideInUp);
        // In milliseconds.
        slideIn.duration = animationDuration;
        slideIn.playOn(bottomBar);
    }

    /** What the page's script calls to put a product variant in the basket. */
    public static class VariantHandler {
        public final CommonPageFragment fragment;

        public VariantHandler(CommonPageFragment fragment) {
            this.fragment = fragment;
        }

        @JavascriptInterface
        public void addToCart(String productId, String variantId) {
            // Script calls arrive on a WebView background thread, so the basket change is posted
            // to the main thread.
            new Handler(Looper.getMainLooper()).post(new PageVariantAddRunnable(this, productId, variantId));
        }
    }
}
