/*
 * Decides which link taps inside the Smile.io web view become native navigation. Login and
 * register paths start the login or sign-up activity for a result, and social-network links go to
 * AppUtils.openUrl. Only when the Realm-stored basket config enables native routing do product,
 * collection, page and blog links open native screens. Any unmatched URL falls back to the default
 * WebViewClient behaviour. Unlike LoyaltyWebViewClient, it passes no navigation extra and does not
 * override onPageFinished.
 */
package app.loyalty.ui;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.CommonShowcaseUrlActivity;
import com.belrito.base.activity.CommonSignUpActivity;
import com.belrito.base.fragment.loyalty.SmileIOFragment;

import io.realm.Realm;

import analytics.AppUtils;
import analytics.LinkNavigator;
import analytics.BasketUtils;

import app.urls.UrlMatcher;

import app.callbacks2.UrlFilter;

public class SmileIOWebViewClient extends WebViewClient {

    public final SmileIOFragment fragment;

    public SmileIOWebViewClient(SmileIOFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

        // The checks run in order and the first match wins. Returning true keeps the web view from
        // loading the URL.
        if (UrlMatcher.matches(request, "account/login")) {
            Intent intent = new Intent(fragment.getContext(), CommonLoginActivity.class);
            intent.putExtra("from", "loyalty");
            // Request codes 600 here and 500 for sign-up let the fragment's activity-result
            // handling tell which flow returned.
            fragment.startActivityForResult(intent, 600);
            return true;

        } else if (UrlMatcher.matches(request, "account/register")) {
            Intent intent = new Intent(fragment.getContext(), CommonSignUpActivity.class);
            intent.putExtra("from", "loyalty");
            fragment.startActivityForResult(intent, 500);
            return true;

        } else if (UrlMatcher.matches(request, "twitter") ||
                UrlMatcher.matches(request, "facebook") ||
                UrlMatcher.matches(request, "instagram") ||
                UrlMatcher.matches(request, "whatsapp") ||
                UrlMatcher.matches(request, "fb-messenger")) {
            // Social links leave the web view and open through AppUtils.openUrl with the
            // fragment's context.
            AppUtils.openUrl(
                    fragment.getFragmentContext(),
                    request.getUrl().toString());
            return true;

        } else if (BasketUtils.getConfig(
                Realm.getDefaultInstance()).isNativeRoutingEnabled()) {

            // A link that UrlFilter.containsUrl matches against the fragment's own pageUrl is not
            // routed here and falls through to the later checks.
            if (AppUtils.hasPathSegment(
                    request.getUrl(),
                    "products") &&
                    !UrlFilter.containsUrl(request, fragment.pageUrl)) {

                // The id is the last path segment, so a URL ending in /products/red-mug yields
                // red-mug. Null is passed where the LoyaltyLion client passes its navigation
                // extra.
                String productId = request.getUrl().getLastPathSegment();
                LinkNavigator.openProduct(
                        fragment.getActivity(),
                        productId,
                        request.getUrl().toString(),
                        fragment.pageUrl,
                        null,
                        false
                );
                return true;

            } else if (AppUtils.hasPathSegment(
                    request.getUrl(),
                    "collections") &&
                    !UrlFilter.containsUrl(request, fragment.pageUrl)) {

                // The last path segment is the id, so a URL ending in /collections/sale yields
                // sale.
                String collectionId = request.getUrl().getLastPathSegment();
                LinkNavigator.openCollection(
                        fragment.getActivity(),
                        collectionId,
                        request.getUrl().toString(),
                        fragment.pageUrl,
                        null,
                        false
                );
                return true;
            } else if (AppUtils.hasPathSegment(
                    request.getUrl(),
                    "pages")) {
                // Page links skip the pageUrl check. They open in CommonShowcaseUrlActivity with
                // the full URL and the fromWebToNative flag set, started from the fragment's
                // context rather than through startActivityForResult.
                String url = request.getUrl().toString();
                Context context = fragment.getFragmentContext();
                Intent intent = new Intent(context, CommonShowcaseUrlActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("fromWebToNative", true);
                context.startActivity(intent);
                return true;
            } else if (UrlMatcher.matches(request, "/blogs")) {

                AppUtils.openBlog(
                        request.getUrl(),
                        fragment.getFragmentContext(),
                        false
                );
                return true;
            }
            // Native routing is on but nothing matched, so the default handling applies.
            return super.shouldOverrideUrlLoading(view, request);
        } else
            return super.shouldOverrideUrlLoading(view, request);
    }
}
