/*
 * Adapts a boolean ResultCallback to a ValueCallback2 for a saved Blog. On success the caller gets
 * the Blog's getBlog() value, otherwise a bare failure, and the args are ignored in both cases.
 */
package app.shopify;

import model.Blog;

public final class CollectionResultCallback implements ResultCallback {
    public final ValueCallback2 callback;
    public final Blog collection;

    public CollectionResultCallback(ValueCallback2 callback, Blog collection) {
        this.callback = callback;
        this.collection = collection;
    }

    @Override
    public void onResult(boolean success, Object[] args) {
        ValueCallback2 callback = this.callback;
        Blog collection = this.collection;
        if (success) {
            callback.onOutcome(true, collection.getBlog());
        } else {
            callback.onOutcome(false);
        }
    }
}
