package tasks;

import app.shopify.ResultCallback;
import shopifyapi.QueryResult;

/** Reports a graph answer that carries errors to its callback on the UI thread. Mode 1: failure. */
public final class ResultCallbackRunnable implements Runnable {
    public final ResultCallback callback;
    public final QueryResult result;
    public final int mode;

    public ResultCallbackRunnable(ResultCallback callback, QueryResult result, int mode) {
        this.callback = callback;
        this.result = result;
        this.mode = mode;
    }

    @Override
    public void run() {
        // Failure is reported whatever the mode; only success false goes to the callback, with no
        // results.
        callback.onResult(false);
    }
}
