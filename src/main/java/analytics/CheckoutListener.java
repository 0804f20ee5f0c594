/*
 * Receives checkout load start and finish, cancellation, and errors; an error carries the request,
 * exception, a count and a review callback.
 */
package analytics;

import app.callbacks3.ReviewCallback;

import app.shopify.SessionInitializer;

public interface CheckoutListener {
    void onLoadStarted();

    void onLoadFinished();

    void onCancelled();

    void onError(SessionInitializer checkoutRequest, Exception exc,
                 int count, ReviewCallback reviewCallback);
}
