package runners;

import app.shopify.ResultCallback;
import shopifyapi.QueryResult;

/** Delivers a graph answer to its callback on the UI thread. Mode 3: success, with the answer's response data. */
public final class ResultDeliveryRunnable implements Runnable {
    public final ResultCallback callback;
    public final QueryResult result;
    public final int mode;

    public ResultDeliveryRunnable(ResultCallback callback, QueryResult result, int mode) {
        this.callback = callback;
        this.result = result;
        this.mode = mode;
    }

    @Override
    public void run() {
        // result must be a QuerySuccess whatever the mode; any other kind throws
        // ClassCastException.
        callback.onResult(true, ((QueryResult.QuerySuccess) result).response);
    }
}
