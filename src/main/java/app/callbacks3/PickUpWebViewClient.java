package app.callbacks3;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrito.base.activity.CommonPickUpActivity;

/**
 * Web view client for the pick up point
 */
public class PickUpWebViewClient extends WebViewClient {

    /**
     * Constructor
     * @param activity the calling activity
     */
    public PickUpWebViewClient(CommonPickUpActivity activity) {
    }

    /**
     * Only defers to the base class, so the page finish adds no behaviour of its own.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }
}
