/*
 * Steers navigation in the URL fragment's WebView. When the Realm-stored config enables native
 * routing, store URLs for login, register, cart, products, collections and blogs are diverted to
 * native screens. Pages that are not diverted show the progress bar while loading and retint the
 * back and forward buttons from the WebView history. Product and collection URLs already in the
 * fragment's `visitedUrls` are not diverted, so they load in the WebView.
 * `shouldOverrideUrlLoading` also hands non-network links and Play Store or maps links to an
 * external app.
 */
package app.callbacks

import io.realm.Realm

import analytics.AppUtils
import analytics.BasketUtils
import analytics.LinkNavigator
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.net.Uri
import android.view.View
import android.webkit.URLUtil
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import app.R
import com.belrito.base.fragment.CommonUrlFragment
import app.callbacks2.UrlFilter
import app.urls.UrlMatcher

open class UrlWebViewClient(val fragment: CommonUrlFragment) : WebViewClient() {

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        // Hides the bar that `onPageStarted` shows for each page that is not diverted.
        fragment.progressBar.visibility = View.GONE
    }

    override fun onPageStarted(view: WebView, url: String, facIcon: Bitmap?) {
        // The routing switch is read again from the default Realm on every page start, so a config
        // change applies to the next page.
        if (BasketUtils.getConfig(Realm.getDefaultInstance()).isNativeRoutingEnabled()) {
            // Checks are substring or path-segment tests, and the first match wins. Here any URL
            // containing "/cart", including ".../cart/add", opens the basket. In
            // `shouldOverrideUrlLoading` "/cart/add" is caught first, and products and collections
            // are tested before login.
            if (url.contains("/account/login")) {
                // Go to Login Page
                LinkNavigator.openLogin(fragment)
                // Each early return also skips the button tinting and progress bar below.
                return
            } else if (url.contains("/account/register")) {
                // Go to Register Page
                LinkNavigator.openRegister(fragment)
                return
            } else if (url.contains("/cart")) {
                // Go to Bag Page
                val context: Context = fragment.currentContext()
                androidx.constraintlayout.core.state.n_2.a(
                    context,
                    AppUtils.buildPageIntent(
                        "basket",
                        false
                    )
                )
                return
            } else if (AppUtils.hasPathSegment(
                    Uri.parse(url), "products"
                ) && !fragment.visitedUrls.contains(url)
            ) {
                // Product Detail Page
                LinkNavigator.openProduct(
                    fragment.activity, Uri.parse(url).lastPathSegment, url,
                    fragment.visitedUrls, fragment.webView, false
                )
                return
            } else if (AppUtils.hasPathSegment(
                    Uri.parse(url), "collections"
                ) && !fragment.visitedUrls.contains(url)
            ) {
                // Collection Page
                LinkNavigator.openCollection(
                    fragment.activity, Uri.parse(url).lastPathSegment, url,
                    fragment.visitedUrls, fragment.webView, false
                )
                return
            } else if (url.contains("/blogs")) {
                // Blogs
                AppUtils.openBlog(Uri.parse(url), fragment.currentContext(), false)
                return
            }
        }
        super.onPageStarted(view, url, facIcon)

        //Set webview next and back button enable and disable.
        if (fragment.webView.canGoBack()) {
            fragment.updateNavigation()
            fragment.backButton.setColorFilter(
                ContextCompat.getColor(
                    fragment.context!!,
                    R.color.color_26
                ), PorterDuff.Mode.SRC_IN
            )
        } else {
            fragment.backButton.setColorFilter(
                ContextCompat.getColor(
                    fragment.context!!,
                    R.color.base_selected
                ), PorterDuff.Mode.SRC_IN
            )
        }
        if (fragment.webView.canGoForward()) {
            fragment.updateNavigation()
            fragment.forwardButton.setColorFilter(
                ContextCompat.getColor(
                    fragment.context!!,
                    R.color.color_26
                ), PorterDuff.Mode.SRC_IN
            )
        } else {
            fragment.forwardButton.setColorFilter(
                ContextCompat.getColor(
                    fragment.context!!,
                    R.color.base_selected
                ), PorterDuff.Mode.SRC_IN
            )
        }
        // Shown last, after the tinting, for every page start that reaches this point.
        fragment.progressBar.visibility = View.VISIBLE
    }


    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        // Non-web links and store or map links are opened in an external app.
        if (URLUtil.isNetworkUrl(request.url.toString()) && !((request.url.toString() .startsWith("https://play.google.com/") || request.url.toString().startsWith(
                "https://maps.app.goo"
            ) || request.url.toString().startsWith("https://goo.gl/maps") || request.url.toString().startsWith("https://maps.google.com") ))
        ) {
            if (BasketUtils.getConfig(Realm.getDefaultInstance()).isNativeRoutingEnabled()) {
                // Returning true consumes the add-to-cart request, so the WebView does not load it
                // and nothing else opens.
                if (UrlMatcher.urlContains(request, "/cart/add")) {
                    return true
                } else if (AppUtils.hasPathSegment(
                        request.url, "products"
                    ) && !UrlFilter.containsUrl(request, fragment.visitedUrls)
                ) {
                    // Product Detail Page
                    LinkNavigator.openProduct(
                        fragment.activity,
                        request.url.lastPathSegment,
                        request.url.toString(), fragment.visitedUrls, fragment.webView, false
                    )
                    return true
                } else if (AppUtils.hasPathSegment(
                        request.url,
                        "collections"
                    ) && !UrlFilter.containsUrl(request, fragment.visitedUrls)
                ) {
                    // Collection Page
                    LinkNavigator.openCollection(
                        fragment.activity,
                        request.url.lastPathSegment,
                        request.url.toString(), fragment.visitedUrls, fragment.webView, false
                    )
                    return true
                } else if (UrlMatcher.urlContains(request, "/account/login")) {
                    // Go to Login Page
                    LinkNavigator.openLogin(fragment)
                    return true
                } else if (UrlMatcher.urlContains(request, "/account/register")) {
                    // Go to Register Page
                    LinkNavigator.openRegister(fragment)
                    return true
                } else if (UrlMatcher.urlContains(request, "/cart")) {
                    // Go to Bag Page
                    val context: Context = fragment.currentContext()
                    androidx.constraintlayout.core.state.n_2.a(
                        context,
                        AppUtils.buildPageIntent(
                            "basket", false
                        )
                    )
                    return true
                } else if (UrlMatcher.urlContains(request, "/blogs")) {
                    // Blogs
                    AppUtils.openBlog(request.url, fragment.currentContext(), false)
                    return true
                }
            }
            // Requests that are not rerouted, or any request when native routing is off, get the
            // base class result, which lets the WebView load the URL itself.
            return super.shouldOverrideUrlLoading(view, request)
        } else {
            val url = request.url
            // If starting the VIEW activity fails, for example when no app handles the link, the
            // exception is swallowed. True is still returned, so the WebView never tries to load
            // such links.
            try {
                val intent = Intent("android.intent.action.VIEW")
                intent.data = url
                fragment.startActivity(intent)
            } catch (e: Exception) {
                // no app can handle the link
            }
            return true
        }
    }

}
