/*
 * Error handler for translateWords requests. It logs the failed request body and URL under the
 * Weglot tag, reports failure to the caller, and then prints the Volley error's stack trace.
 */
package analytics;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.shopify.ShopifyLogger;

import org.json.JSONObject;

public final class WeglotErrorListener implements Response.ErrorListener {

    public final JSONObject body;
    public final String url;
    public final app.shopify.ResultCallback callback;

    public WeglotErrorListener(JSONObject body, String url, app.shopify.ResultCallback callback) {
        this.body = body;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        ShopifyLogger.logError(this.body, volleyError, "Weglot", this.url, null);
        // onResult is given false and no responses, so the caller sees an empty varargs array.
        this.callback.onResult(false);
        volleyError.printStackTrace();
    }
}
