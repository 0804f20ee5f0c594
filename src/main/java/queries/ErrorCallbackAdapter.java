package queries;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.shopify.ResultCallback;
import app.shopify.ShopifyLogger;

/** A failed delivery options request: logged and reported as a failure with the error. */
public final class ErrorCallbackAdapter implements Response.ErrorListener {
    public final ResultCallback callback;

    public ErrorCallbackAdapter(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ShopifyLogger.logError("delivery_options", error, "Shopify", "deliveryOptions", null);
        // Logged before the callback runs, and the callback receives the VolleyError itself.
        callback.onResult(false, error);
    }
}
