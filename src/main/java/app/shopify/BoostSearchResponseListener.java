/*
 * Volley success listener that passes the JSON response to a ResultCallback as a successful
 * result, and falls back to a failed result if that call throws.
 */
package app.shopify;

import com.android.volley.Response;

import org.json.JSONObject;

public final class BoostSearchResponseListener implements Response.Listener {
    public final ResultCallback callback;
    public final String tag;

    public BoostSearchResponseListener(ResultCallback callback, String tag) {
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public void onResponse(Object response) {
        ResultCallback callback = this.callback;
        String tag = this.tag;
        JSONObject json = (JSONObject) response;
        try {
            callback.onResult(true, json);
        } catch (Exception e) {
            // The tag is reported as the error's context. The callback is then called a second
            // time, now with success false and no arguments.
            AuthErrorReporter.report(tag, e, "BoostSearch", "boostSearch", null);
            callback.onResult(false, new Object[0]);
        }
    }
}
