/*
 * Saves one BlogPage through ProductRepository.storeBlogPage and then gives that same page to the
 * listener. MainThreadResultCallback posts this runnable to the main looper.
 */
package analytics;

import model.BlogPage;

/**
 * Runnable that stores a blog page and reports it to the listener.
 */
public final class ResultDispatchRunnable implements Runnable {

    public final boolean success;
    public final Object[] results;
    public final app.shopify.ResultCallback listener;
    public final BlogPage result;

    public ResultDispatchRunnable(boolean success, Object[] results,
                                  app.shopify.ResultCallback listener, BlogPage result) {
        this.success = success;
        this.results = results;
        this.listener = listener;
        this.result = result;
    }

    @Override
    public final void run() {
        // A successful answer must carry the page as its first element, which is cast to BlogPage.
        // A failed answer falls back to the page given at construction. The listener receives true
        // in both cases.
        if (this.success) {
            ProductRepository.storeBlogPage((BlogPage) this.results[0]);
            this.listener.onResult(true, this.results[0]);
        } else {
            ProductRepository.storeBlogPage(this.result);
            this.listener.onResult(true, this.result);
        }
    }
}
