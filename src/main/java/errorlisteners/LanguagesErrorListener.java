package errorlisteners;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.shopify.ResultCallback;
import app.shopify.ShopifyLogger;

/** A failed request for the translation provider's languages: logged with its URL, then reported as a failure. */
public final class LanguagesErrorListener implements Response.ErrorListener {
    public final String url;
    public final ResultCallback callback;

    public LanguagesErrorListener(String url, ResultCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Logged before the callback runs, so the failure is recorded even if the callback throws.
        ShopifyLogger.logError(url, error, "Weglot", url, null);
        // Reports a failure only; the callback gets no error details.
        callback.onResult(false);
    }
}
