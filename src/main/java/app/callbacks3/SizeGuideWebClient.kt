/*
 * Drives the size guide WebView: a dialog is shown whenever a page starts and dismissed when one
 * finishes. While the user is logged in, store links are routed to native screens both as pages
 * start and when links are tapped. onPageStarted handles login, register, cart, product and
 * collection URLs and returns before super, while shouldOverrideUrlLoading also swallows cart-add
 * links and routes blogs. Product and collection links are skipped when visitedUrls already holds
 * the URL or UrlFilter excludes the request.
 */
package app.callbacks3

import android.app.AlertDialog
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import analytics.AppUtils
import analytics.BasketUtils
import analytics.LinkNavigator
import androidx.constraintlayout.core.state.n_2
import app.callbacks2.UrlFilter
import app.urls.UrlMatcher
import com.belrito.base.activity.SizeGuideActivity
import com.belrito.base.view.ObservableWebView
import io.realm.Realm

open class SizeGuideWebClient(
    private val activity: SizeGuideActivity,
    private val dialog: AlertDialog,
    private val webView: ObservableWebView
) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        dialog.dismiss()
        super.onPageFinished(view, url)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        // The dialog is shown before any routing, so the routed branches below, which return
        // early, leave it showing; only onPageFinished dismisses it.
        dialog.show()
        // Unlike ShowcaseWebClient, there is no interceptAll override: logged-out users get no
        // routing at all.
        if (BasketUtils.getConfig(Realm.getDefaultInstance()).isLoggedIn!!) {
            if (url!!.contains("/account/login")) {
                LinkNavigator.openLogin(activity)
                activity.finish()
                return
            } else if (url.contains("/account/register")) {
                LinkNavigator.openRegister(activity)
                activity.finish()
                return
            } else if (url.contains("/cart")) {
                // The cart opens through n_2.a without finishing this activity, unlike login and
                // register.
                n_2.a(
                    activity.getmContext(),
                    AppUtils.getActivityClass("basket", false)
                )
                return
            } else if (AppUtils.containsPathSegment(Uri.parse(url), "products") && !activity.visitedUrls.contains(url)) {
                val handle: String? = Uri.parse(url).lastPathSegment
                LinkNavigator.openProduct(activity, handle, url, activity.visitedUrls, webView, false)
                return
            } else if (AppUtils.containsPathSegment(Uri.parse(url), "collections") && !activity.visitedUrls.contains(url)) {
                val handle: String? = Uri.parse(url).lastPathSegment
                LinkNavigator.openCollection(activity, handle, url, activity.visitedUrls, webView, false)
                return
            }
        }
        super.onPageStarted(view, url, favicon)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean {
        // There is no network-URL or external-app check here, so non-web links while logged in,
        // and all links while logged out, go to the superclass.
        return if (BasketUtils.getConfig(Realm.getDefaultInstance()).isLoggedIn!!) {
            // This is checked before "/cart" because a cart-add URL also matches it. Returning
            // true drops the navigation.
            if (UrlMatcher.matches(request, "/cart/add")) {
                true
            } else if (AppUtils.containsPathSegment(request.url, "products") && !UrlFilter.isExcluded(request, activity.visitedUrls)) {
                val handle: String? = request.url.lastPathSegment
                LinkNavigator.openProduct(activity, handle, request.url.toString(), activity.visitedUrls, webView, false)
                return true
            } else if (AppUtils.containsPathSegment(request.url, "collections") && !UrlFilter.isExcluded(request, activity.visitedUrls)) {
                val handle: String? = request.url.lastPathSegment
                LinkNavigator.openCollection(activity, handle, request.url.toString(), activity.visitedUrls, webView, false)
                return true
            } else if (UrlMatcher.matches(request, "/account/login")) {
                LinkNavigator.openLogin(activity)
                true
            } else if (UrlMatcher.matches(request, "/account/register")) {
                LinkNavigator.openRegister(activity)
                true
            } else if (UrlMatcher.matches(request, "/cart")) {
                n_2.a(
                    activity.getmContext(),
                    AppUtils.getActivityClass("basket", false)
                )
                true

            } else if (UrlMatcher.matches(request, "/blogs")) {
                AppUtils.openUrl(request.url, activity, false)
                true
            } else {
                super.shouldOverrideUrlLoading(view, request)
            }
        } else {
            super.shouldOverrideUrlLoading(view, request)
        }
    }
}
