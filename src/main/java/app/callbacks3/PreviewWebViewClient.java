/*
 * Drives the preview web view: it shows a loading view when a page starts and reports each
 * finished page's location back through script. Product, order and discount links open inside the
 * app instead of the web view.
 */
package app.callbacks3;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrito.base.activity.CommonPreviewWebViewActivity;

import analytics.AppUtils;
import app.urls.UrlMatcher;

/**
 * Preview web view client
 */
public class PreviewWebViewClient extends WebViewClient {

    /**
     * Calling activity
     */
    public final CommonPreviewWebViewActivity activity;

    /**
     * Constructor
     * @param activity the calling activity
     */
    public PreviewWebViewClient(CommonPreviewWebViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Relies on an object exposed to page scripts as window.android, which receives the page's
        // current location.
        view.loadUrl("javascript:window.android.onUrlChange(window.location.href);");
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favIcon) {
        this.activity.loadingView.setVisibility(View.VISIBLE);
        super.onPageStarted(view, url, favIcon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // A match opens the link as a deep link and returns true, so the web view doesn't load it;
        // other requests get the default handling.
        if (UrlMatcher.matches(request, "product") || UrlMatcher.matches(request,
                "order") || UrlMatcher.matches(request, "discount")) {
            AppUtils.openDeepLink(this.activity, request.getUrl().toString());
            return true;
        }
        return super.shouldOverrideUrlLoading(view, request);
    }
}
