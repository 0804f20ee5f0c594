package tasks;

import api.ApiModels;
import app.shopify.LoginHandler;
import app.shopify.ValueCallback2;
import shopifyapi.QueryResult;

/**
 * A graph answer handed on on the UI thread (MainThreadForwarder posts it); mode picks the handling.
 * Mode 3: the customerAccessTokenCreate answer, as LoginHandler handles it (same callback and request).
 */
public final class DispatchRunnable implements Runnable {
    public final QueryResult result;
    public final ValueCallback2 callback;
    public final ApiModels.ApiRequest request;
    public final int mode;

    /**
     * The callback and the request go to LoginHandler as given; result is the answer it handles.
     */
    public DispatchRunnable(QueryResult result, ValueCallback2 callback, ApiModels.ApiRequest request, int mode) {
        this.result = result;
        this.callback = callback;
        this.request = request;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 3) {
            new LoginHandler(callback, request).invoke(result);
            return;
        }
        // Any mode other than 3 throws when the runnable runs on the UI thread.
        throw new IllegalStateException("DispatchRunnable mode " + mode);
    }
}
