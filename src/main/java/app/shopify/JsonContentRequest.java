/*
 * Volley JsonObjectRequest that keeps the standard constructor but supplies its own header map.
 */
package app.shopify;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import org.json.JSONObject;

/**
 * {@link JsonObjectRequest} that sends a "content-type: application/json" header.
 */
public class JsonContentRequest extends JsonObjectRequest {

    public JsonContentRequest(int method, String url, JSONObject jsonRequest, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }

    /**
     * Because this overrides getHeaders, base-class headers are not merged in; the map returned
     * here is the whole header set.
     */
    @Override
    public Map<String, String> getHeaders() {
        return androidx.constraintlayout.core.state.k_2.b("content-type", "application/json");
    }
}
