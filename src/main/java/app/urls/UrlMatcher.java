package app.urls;

import android.webkit.WebResourceRequest;

/** Tests a web view request's URL for a part of a store address ("/cart/add", "/account/login", ...). */
public final class UrlMatcher {
    private UrlMatcher() {
    }

    /** Whether the request's whole URL contains the text. */
    public static boolean matches(WebResourceRequest request, String part) {
        // A plain, case-sensitive substring test on the whole URL, query included.
        return request.getUrl().toString().contains(part);
    }

    public static boolean urlContains(WebResourceRequest request, String part) {
        // The same test as matches.
        return matches(request, part);
    }
}
