package app.shopify;

import com.android.volley.Response;

import org.json.JSONObject;

/** Hands a search provider's JSON answer (suggestions and products) to the callback. */
public final class SearchSuggestionListener implements Response.Listener<JSONObject> {
    public final ResultCallback callback;
    public final String url;

    public SearchSuggestionListener(ResultCallback callback, String url) {
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void onResponse(JSONObject response) {
        // Always true: perform throws for status 400 and above, so Volley sends failures to the
        // error listener.
        callback.onResult(true, response);
    }
}
