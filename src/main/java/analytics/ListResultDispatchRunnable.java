/*
 * Completes a list lookup on the thread it is posted to: it saves a list through
 * ProductRepository.storeList and passes that same list to the listener.
 */
package analytics;

import java.util.List;

/**
 * Runnable that stores a list and reports it to the listener.
 */
public final class ListResultDispatchRunnable implements Runnable {

    public final boolean success;
    public final Object[] results;
    public final app.shopify.ResultCallback listener;
    public final List list;

    public ListResultDispatchRunnable(boolean success, Object[] results,
                                      app.shopify.ResultCallback listener, List list) {
        this.success = success;
        this.results = results;
        this.listener = listener;
        this.list = list;
    }

    @Override
    public final void run() {
        // On success the first response element is taken as the list, so results must be
        // non-empty. Otherwise the fallback list from construction is stored and delivered. The
        // listener gets true in both branches.
        if (this.success) {
            ProductRepository.storeList((List) this.results[0]);
            this.listener.onResult(true, this.results[0]);
        } else {
            ProductRepository.storeList(this.list);
            this.listener.onResult(true, this.list);
        }
    }
}
