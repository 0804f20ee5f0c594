/*
 * Adapts a Volley error to a ResultCallback: every error response, whatever its content, becomes
 * onResult(false) with no arguments.
 */
package app.shopify;

public final class ErrorCallback implements com.android.volley.Response.ErrorListener {
    public final ResultCallback callback;

    public ErrorCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError it) {
        this.callback.onResult(false);
    }
}
