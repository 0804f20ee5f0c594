package analytics;

import java.util.List;

import app.shopify.ResultCallback;

/**
 * Runs when translation is off: stores the menu list as it is, then always reports it as a
 * success to the callback (the untranslated counterpart of MainThreadListCallback's path).
 */
public final class TranslationSkipRunnable implements Runnable {
    public final List list;
    public final ResultCallback callback;

    public TranslationSkipRunnable(List list, ResultCallback callback) {
        this.list = list;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The list is stored before the callback hears of it, so the callback runs after the store
        // is done.
        ProductRepository.storeList(list);
        // Success is always true here, even though the list was never translated.
        callback.onResult(true, list);
    }
}
