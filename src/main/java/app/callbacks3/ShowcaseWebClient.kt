/*
 * Keeps a showcase WebView in step with native screens. onPageStarted may request camera
 * permission, then either hands login, register, cart, product, collection and blog URLs to native
 * screens and stops, or tints the back and forward buttons by history and shows the progress bar
 * that onPageFinished hides. shouldOverrideUrlLoading sends non-web, Play Store and map links to
 * external apps and routes other web links the same way. Routing needs a logged-in user or the
 * activity's interceptAll flag.
 */
package app.callbacks3

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.Nullable
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import analytics.AppUtils
import analytics.BasketUtils
import analytics.LinkNavigator
import app.urls.UrlMatcher
import app.callbacks2.UrlFilter
import app.R
import com.belrito.base.activity.CommonShowcaseUrlActivity
import io.realm.Realm

/**
 * All state lives on the activity: the progress bar, back and forward buttons, webView,
 * visitedUrls and interceptAll are read from it on every event, so none of it is cached here.
 */
open class ShowcaseWebClient(private val activity: CommonShowcaseUrlActivity) : WebViewClient() {

    override fun onLoadResource(view: WebView?, url: String?) {
        super.onLoadResource(view, url)
    }

    override fun onPageCommitVisible(view: WebView?, url: String?) {
        super.onPageCommitVisible(view, url)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        activity.progressBar.visibility = View.GONE
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        // Camera permission is requested, with request code 100, only for one configured store id
        // and only on pages whose URL contains "create-your-lip-product". When permission is
        // already granted, nothing happens.
        if (BasketUtils.getConfig(Realm.getDefaultInstance()).storeId.equals("YOUR_STORE_ID") &&
            url!!.contains("create-your-lip-product")
        ) {
                if (activity.checkSelfPermission(
                        Manifest.permission.CAMERA
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    ActivityCompat.requestPermissions(
                        activity,
                        arrayOf(Manifest.permission.CAMERA), 100 /*CAMERA PERMISSION*/
                    )
                }
        }
        // Each routed branch returns before super.onPageStarted, so the progress bar and button
        // tints below are left unchanged for that navigation.
        if (BasketUtils.getConfig(Realm.getDefaultInstance()).isLoggedIn!! || activity.interceptAll) {
            if (url!!.contains("/account/login")) {
                // Login, register and cart replace this screen: the native screen opens and this
                // activity finishes.
                LinkNavigator.openLogin(activity)
                activity.finish()
                return
            } else if (url.contains("/account/register")) {
                LinkNavigator.openRegister(activity)
                activity.finish()
                return
            } else if (url.contains("/cart")) {
                // Any URL containing "/cart", including a cart-add URL, lands here, since
                // onPageStarted has no separate cart-add branch.
                activity.startActivity(
                    Intent(
                        activity,
                        AppUtils.getActivityClass("basket", false)
                    )
                )
                activity.finish()
                return
            } else if (AppUtils.containsPathSegment(
                    Uri.parse(url),
                    "products"
                ) && !activity.visitedUrls.contains(url)
            ) {
                // The link is routed only if visitedUrls lacks this exact URL, so a URL already
                // listed loads normally. For .../products/red-dress the handle is "red-dress".
                val handle: String? = Uri.parse(url).lastPathSegment
                LinkNavigator.openProduct(activity, handle, url, activity.visitedUrls, activity.webView, true)
                return
            } else if (AppUtils.containsPathSegment(
                    Uri.parse(url),
                    "collections"
                ) && !activity.visitedUrls.contains(url)
            ) {
                val handle: String? = Uri.parse(url).lastPathSegment
                LinkNavigator.openCollection(activity, handle, url, activity.visitedUrls, activity.webView, true)
                return
            } else if (url.contains("/blogs")){
                AppUtils.openUrl(Uri.parse(url), activity, true)
                return
            }
        }
        super.onPageStarted(view, url, favicon)
        // The back button takes color_26 when there is history to go back to and base_selected
        // otherwise. The forward button below follows the same rule.
        if (activity.webView.canGoBack()) {
            activity.updateNavigationState()
            activity.backButton.setColorFilter(
                ContextCompat.getColor(
                    activity,
                    R.color.color_26
                ),
                PorterDuff.Mode.SRC_IN
            )
        } else {
            activity.backButton.setColorFilter(
                ContextCompat.getColor(
                    activity,
                    R.color.base_selected
                ),
                PorterDuff.Mode.SRC_IN
            )
        }
        if (activity.webView.canGoForward()) {
            activity.updateNavigationState()
            activity.forwardButton.setColorFilter(
                ContextCompat.getColor(
                    activity,
                    R.color.color_26
                ),
                PorterDuff.Mode.SRC_IN
            )
        } else {
            activity.forwardButton.setColorFilter(
                ContextCompat.getColor(
                    activity,
                    R.color.base_selected
                ),
                PorterDuff.Mode.SRC_IN
            )
        }
        activity.progressBar.visibility = View.VISIBLE
    }

    @Nullable
    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest
    ): WebResourceResponse? {
        // Returning the superclass result leaves every resource request to the WebView's normal
        // loading.
        return super.shouldInterceptRequest(view, request)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean {
        return if (android.webkit.URLUtil.isNetworkUrl(request.url.toString()) && !request.url.toString().startsWith("https://play.google.com/") && !request.url.toString().startsWith("https://maps.app.goo") && !request.url.toString().startsWith("https://goo.gl/maps") && !request.url.toString().startsWith("https://maps.google.com")) {
            if (BasketUtils.getConfig(Realm.getDefaultInstance()).isLoggedIn!! || activity.interceptAll) {
                // This is checked before "/cart", so a cart-add navigation is dropped (true is
                // returned and nothing loads) rather than opening the basket.
                if (UrlMatcher.matches(request, "/cart/add")) {
                    true
                } else if (AppUtils.containsPathSegment(
                        request.url,
                        "products"
                    ) && !UrlFilter.isExcluded(request, activity.visitedUrls)
                ) {
                    val handle: String? = request.url.lastPathSegment
                    // UrlFilter.isExcluded decides from the request and visitedUrls which product
                    // links skip routing. The last argument here is false, where onPageStarted
                    // passes true.
                    LinkNavigator.openProduct(activity, handle, request.url.toString(), activity.visitedUrls, activity.webView, false)
                    return true
                } else if (AppUtils.containsPathSegment(
                        request.url,
                        "collections"
                    ) && !UrlFilter.isExcluded(request, activity.visitedUrls)
                ) {
                    val handle: String? = request.url.lastPathSegment
                    LinkNavigator.openCollection(activity, handle, request.url.toString(), activity.visitedUrls, activity.webView, false)
                    return true
                } else if (UrlMatcher.matches(request, "/account/login")) {
                    LinkNavigator.openLogin(activity)
                    true
                } else if (UrlMatcher.matches(request, "/account/register")) {
                    LinkNavigator.openRegister(activity)
                    true
                } else if (UrlMatcher.matches(request, "/cart")) {
                    activity.startActivity(
                        Intent(
                            activity,
                            AppUtils.getActivityClass(
                                "basket",
                                false
                            )
                        )
                    )
                    true
                } else if (UrlMatcher.matches(request, "/blogs")) {
                    AppUtils.openUrl(request.url, activity, false)
                    true
                } else {
                    // Unmatched web links, and all web links when routing is off, fall to the
                    // superclass and load in the WebView.
                    super.shouldOverrideUrlLoading(view, request)
                }
            } else {
                super.shouldOverrideUrlLoading(view, request)
            }
        } else {
            // Non-web and store/map links go to an external app
            try {
                // A failing startActivity, as when no app handles the link, is ignored. The link
                // is still consumed, so the WebView does not try to load it.
                val intent = Intent("android.intent.action.VIEW")
                intent.data = request.url
                activity.startActivity(intent)
            } catch (e: Exception) {
                // no app can handle the link
            }
            true
        }
    }
}
