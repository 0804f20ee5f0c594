/*
 * Routes link taps inside the loyalty web view to native screens. Login and register links start
 * the login or sign-up activity for a result, and social-network links are handed to
 * AppUtils.openUrl. When the Realm-stored basket config enables native routing, product,
 * collection and blog links open native views. Anything else falls through to the default
 * WebViewClient handling. The fragment's loading view is hidden each time a page finishes.
 */
package app.loyalty.ui;

import android.content.Intent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.CommonSignUpActivity;
import com.belrito.base.fragment.loyalty.LoyaltyLionFragment;

import io.realm.Realm;

import analytics.AppUtils;
import analytics.LinkNavigator;
import analytics.BasketUtils;

import app.urls.UrlMatcher;

import app.callbacks2.UrlFilter;

public class LoyaltyWebViewClient extends WebViewClient {

    public final LoyaltyLionFragment fragment;
    public LoyaltyWebViewClient(LoyaltyLionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Runs for every finished page, including pages reached by ordinary in-web navigation, so
        // the loading view stays hidden after the first load.
        fragment.loadingView.setVisibility(View.GONE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

        // The checks run in order and the first match wins. Returning true stops the web view from
        // loading the URL itself.
        if (UrlMatcher.matches(request, "/account/login")) {
            Intent intent = new Intent(fragment.getContext(), CommonLoginActivity.class);
            intent.putExtra("from", "loyalty");
            // Request codes 600 here and 500 for sign-up let the fragment's activity-result
            // handling tell the two flows apart.
            fragment.startActivityForResult(intent, 600);
            return true;

        } else if (UrlMatcher.matches(request, "/account/register")) {
            Intent intent = new Intent(fragment.getContext(), CommonSignUpActivity.class);
            intent.putExtra("from", "loyalty");
            fragment.startActivityForResult(intent, 500);
            return true;

        } else if (UrlMatcher.matches(request, "twitter") ||
                UrlMatcher.matches(request, "facebook") ||
                UrlMatcher.matches(request, "instagram") ||
                UrlMatcher.matches(request, "whatsapp") ||
                UrlMatcher.matches(request, "fb-messenger")) {

            // Social links leave the web view and are opened by AppUtils.openUrl with the
            // fragment's context.
            AppUtils.openUrl(
                    fragment.getFragmentContext(),
                    request.getUrl().toString());
            return true;
        } else if (BasketUtils.getConfig(
                Realm.getDefaultInstance()).isNativeRoutingEnabled()) {

            // This is reached only when native routing is on. A link that UrlFilter.containsUrl
            // matches against the fragment's own pageUrl is not routed here and goes on to the
            // later checks.
            if (AppUtils.hasPathSegment(
                    request.getUrl(),
                    "products") &&
                    !UrlFilter.containsUrl(request, fragment.pageUrl)) {

                // The id is the last path segment, so a URL ending in /products/blue-shirt gives
                // blue-shirt.
                String productId1 =
                        request.getUrl().getLastPathSegment();

                LinkNavigator.openProduct(
                        fragment.getActivity(),
                        productId1,
                        request.getUrl().toString(),
                        fragment.pageUrl,
                        fragment.navigationExtra,
                        false
                );
                return true;

            } else if (AppUtils.hasPathSegment(
                    request.getUrl(),
                    "collections") &&
                    !UrlFilter.containsUrl(request, fragment.pageUrl)) {

                // Same rule as for products: a URL ending in /collections/summer gives summer.
                String collectionId1 =
                        request.getUrl().getLastPathSegment();

                LinkNavigator.openCollection(
                        fragment.getActivity(),
                        collectionId1,
                        request.getUrl().toString(),
                        fragment.pageUrl,
                        fragment.navigationExtra,
                        false
                );
                return true;

            } else if (UrlMatcher.matches(request, "/blogs")) {

                AppUtils.openBlog(
                        request.getUrl(),
                        fragment.getFragmentContext(),
                        false
                );
                return true;
            }
            // Native routing is on but nothing matched, so the web view handles the URL normally.
            return super.shouldOverrideUrlLoading(view, request);
        }
        return super.shouldOverrideUrlLoading(view, request);
    }
}
