/*
 * Volley JSON request whose headers are fixed to a single JSON content-type entry. Everything
 * else, including the body and parsing the answer into a JSONObject, comes from JsonObjectRequest.
 */
package analytics;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class JsonContentRequest extends JsonObjectRequest {
    public JsonContentRequest(int method, String url, JSONObject body, Response.Listener listener, Response.ErrorListener errorListener) {
        // The superclass receives the given JSON as the request body.
        super(method, url, body, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() {
        // A fresh map is built on each call, so no header from the superclass is merged in.
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-type", "application/json");
        return headers;
    }
}
