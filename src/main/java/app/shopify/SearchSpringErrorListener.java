/*
 * Volley error listener that reports a failed search request with the search query as context,
 * then gives the ResultCallback a failure with no arguments.
 */
package app.shopify;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class SearchSpringErrorListener implements Response.ErrorListener {
    public final String query;
    public final ResultCallback callback;

    public SearchSpringErrorListener(String query, ResultCallback callback) {
        this.query = query;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        String query = this.query;
        ResultCallback callback = this.callback;
        AuthErrorReporter.report(query, error, "SearchSpring", "searchSpring", null);
        callback.onResult(false, new Object[0]);
    }
}
