package handlers;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

import app.shopify.ResultCallback;
import app.shopify.ShopifyLogger;

/** A failed keyed translate call: logged with its body and URL, reported as a failure. */
public final class TranslateErrorListener implements Response.ErrorListener {
    public final JSONObject body;
    public final String url;
    public final ResultCallback callback;

    public TranslateErrorListener(JSONObject body, String url, ResultCallback callback) {
        this.body = body;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Logged before reporting, with the request body and URL.
        ShopifyLogger.logError(body, error, "Weglot", url, null);
        // No results are passed, so the callback sees an empty array on failure and must not read
        // results[0].
        callback.onResult(false);
    }
}
