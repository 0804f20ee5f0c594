package app.shopify;

/**
 * Reports failed Storefront and backend requests with the operation they belong to.
 */
public final class AuthErrorReporter {
    private AuthErrorReporter() {
    }

    /** Reports a failed request; the arguments are those of ShopifyLogger.log. */
    public static void report(Object request, Object error, String source, String operation, String tag) {
        // All four methods pass their arguments unchanged to ShopifyLogger.log, so any of them may
        // be used interchangeably.
        ShopifyLogger.log(request, error, source, operation, tag);
    }

    public static void reportError(Object request, Object error, String source, String operation, String tag) {
        ShopifyLogger.log(request, error, source, operation, tag);
    }

    public static void log(Object request, Object error, String source, String operation, String tag) {
        ShopifyLogger.log(request, error, source, operation, tag);
    }

    public static void reportApiError(Object request, Object error, String source, String operation, String tag) {
        ShopifyLogger.log(request, error, source, operation, tag);
    }
}
