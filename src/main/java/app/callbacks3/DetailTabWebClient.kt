/*
 * Keeps product detail tab links from navigating the page and sends them to native screens or
 * other apps. When the stored config says the user is logged in, shouldOverrideUrlLoading tests
 * the URL in a fixed order (cart-add, products, collections, blogs, login, register, cart,
 * anything else) and consumes it in every case. When logged out, links go to an external app
 * unless linkType is "url", in which case the WebView loads them itself.
 */
package app.callbacks3

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import analytics.AppUtils
import analytics.BasketUtils
import app.collections.CollectionLoadCallback
import app.shopify.CheckoutGraphQlService
import app.shopify.SessionInitializer
import androidx.constraintlayout.core.state.n_2
import com.belrito.base.activity.CommonCategoryActivity
import com.belrito.base.activity.CommonLoginActivity
import com.belrito.base.activity.CommonSignUpActivity
import com.belrito.base.activity.DetailTabDescriptionActivity
import io.realm.Realm

class DetailTabWebClient(private val activity: DetailTabDescriptionActivity, private val linkType: String?) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        return if (BasketUtils.getConfig(Realm.getDefaultInstance()).isLoggedIn!!) {
            val url = request!!.url.toString()
            if (url.contains("/cart/add")) {
                true
            } else if (AppUtils.containsPathSegment(
                    request.url,
                    "products"
                )
            ) {
                val handle: String? = request.url.lastPathSegment
                if (!TextUtils.isEmpty(handle)) {
                    val product = BasketUtils.findProductByHandle(Realm.getDefaultInstance(), handle)
                    if (product == null) {
                        // Not cached locally, load it from the store first
                        activity.loadingView.visibility = View.VISIBLE
                        // On a cache miss the handle is fetched remotely and ProductLookupCallback
                        // gets the answer. A cached product opens at once with no network call.
                        CheckoutGraphQlService.getProductByHandle(handle, ProductLookupCallback(activity, handle, 0))
                    } else {
                        activity.openProduct(product)
                    }
                }
                true
            } else if (AppUtils.containsPathSegment(
                    request.url,
                    "collections"
                )
            ) {
                val handle: String? = request.url.lastPathSegment
                if (!TextUtils.isEmpty(handle)) {
                    val collection = BasketUtils.findCollectionByHandle(Realm.getDefaultInstance(), handle)
                    if (collection == null) {
                        // Not cached locally, load it from the store first
                        activity.loadingView.visibility = View.VISIBLE
                        SessionInitializer.getCollectionByHandle(handle, CollectionLoadCallback(activity, handle))
                    } else {
                        // A cached collection opens the category screen keyed by its categoryID.
                        // An uncached one goes to CollectionLoadCallback after a remote fetch.
                        val categoryId = collection.categoryID
                        val intent = Intent(activity, CommonCategoryActivity::class.java)
                        intent.putExtra("categoryId", categoryId)
                        activity.startActivity(intent)
                    }
                }
                true
            } else if (request.url.toString().contains("/blogs")) {
                AppUtils.openUrl(request.url, activity, false)
                true
            } else if (request.url.toString().contains("/account/login")) {
                val intent = Intent(activity.getmContext(), CommonLoginActivity::class.java)
                intent.putExtra("from", "loyalty")
                // Request code 600 here and 500 for register keep the two returning results apart.
                activity.startActivityForResult(intent, 600)
                true
            } else if (request.url.toString().contains("/account/register")) {
                val intent = Intent(activity.getmContext(), CommonSignUpActivity::class.java)
                intent.putExtra("from", "loyalty")
                activity.startActivityForResult(intent, 500)
                true
            } else if (request.url.toString().contains("/cart")) {
                n_2.a(
                    activity.getmContext(),
                    AppUtils.getActivityClass("basket", false)
                )
                true
            } else {
                try {
                    // Any other logged-in link goes to whatever app takes an ACTION_VIEW intent.
                    // If none does, the exception is ignored and the tap does nothing.
                    val intent = Intent("android.intent.action.VIEW")
                    intent.data = request.url
                    activity.startActivity(intent)
                } catch (e: Exception) {
                    // no app can handle the link
                }
                true
            }
        } else if ("url" != linkType) {
            try {
                val intent = Intent("android.intent.action.VIEW")
                intent.data = request!!.url
                activity.startActivity(intent)
            } catch (e: Exception) {
                // no app can handle the link
            }
            true
        } else {
            false
        }
    }
}
