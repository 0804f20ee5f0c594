package app.loaders;

import analytics.BooleanCallback;
import app.callbacks3.ReviewCallback;
import app.shopify.SessionInitializer;

/**
 * Completion of the start-up collection load: success takes "needCollection" off the pending
 * sections and lets start-up go on; failure reports the error to the initializer's listener.
 */
public final class ProductIdRequest implements BooleanCallback {
    public final SessionInitializer initializer;

    public ProductIdRequest(SessionInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public void onResult(boolean success) {
        if (success) {
            // The section is removed before start-up continues, so it is no longer pending then.
            initializer.loadedSections.remove("needCollection");
            initializer.runOnMainThread();
        } else if (initializer.callback != null) {
            initializer.callback.onError(initializer, new Exception(), 0, new ReviewCallback(initializer));
        }
    }
}
