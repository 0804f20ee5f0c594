package app.callbacks3

import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import analytics.AppUtils
import analytics.BasketUtils
import app.shopify.ResultCallback
import io.realm.Realm

/**
 * On success the first result is loaded into [webView] as HTML on the main looper;
 * otherwise [htmlContent] is loaded directly.
 */
class WebViewLoadCallback(
    val webView: WebView,
    val htmlContent: String
) : ResultCallback {

    /**
     * On failure the fallback HTML is loaded on the calling thread, while success posts to the
     * main looper.
     */
    override fun onResult(success: Boolean, vararg result: Any?) {
        if (success) {
            Handler(Looper.getMainLooper()).post(ViewUpdateRunnable(webView, result, 1));
        } else {
            val site = BasketUtils.getStoreInfo(Realm.getDefaultInstance()).getDomain();
            webView.loadDataWithBaseURL(
                "https://" + site,
                AppUtils.prepareHtml(htmlContent),
                "text/html",
                "utf-8",
                null
            );
        }
    }
}
