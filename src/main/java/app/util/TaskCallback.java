package app.util;

import analytics.ProductRepository;
import app.shopify.ResultCallback;
import model.BlogPage;

/** A task run on the main thread; mode picks what it does with its data and callback. */
public final class TaskCallback implements Runnable {
    public final Object data;
    public final ResultCallback callback;
    public final int mode;

    public TaskCallback(Object data, ResultCallback callback, int mode) {
        this.data = data;
        this.callback = callback;
        this.mode = mode;
    }

    @Override
    public void run() {
        // Only mode 2 acts; every other mode does nothing. For mode 2, data must be a BlogPage.
        switch (mode) {
            case 2:
                // A fetched page: stored, then handed to the callback.
                ProductRepository.storeBlogPage((BlogPage) data);
                // Called only after storing, always with success true and the page as its result.
                callback.onResult(true, data);
                break;
            default:
                break;
        }
    }
}
