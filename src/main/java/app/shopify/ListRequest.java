package app.shopify;

import android.net.Uri;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.NoCache;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;

import app.callbacks2.RequestTags;

/** The search providers' JSON requests: the search URL for a query, the request queue (no cache: answers are live), and a plain GET. */
public final class ListRequest {
    private static RequestQueue queue;

    private ListRequest() {
    }

    /** The provider's endpoint with the query as its q parameter. */
    public static String buildSearchUrl(String query, String endpoint) {
        return Uri.parse(endpoint).buildUpon().appendQueryParameter("q", query).build().toString();
    }

    public static synchronized RequestQueue getQueue() {
        if (queue == null) {
            // One lazily built queue with no cache and this class's own network, started once; the
            // method is synchronized so it is never built twice.
            queue = new RequestQueue(new NoCache(), ListRequest::perform);
            queue.start();
        }
        return queue;
    }

    /** The queue's network: the request over HttpURLConnection (its method, headers and body), the answer's status and body. */
    static NetworkResponse perform(Request<?> request) throws VolleyError {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            // Only POST keeps its method; every other Volley method is sent as GET.
            c.setRequestMethod(request.getMethod() == Request.Method.POST ? "POST" : "GET");
            for (Map.Entry<String, String> h : request.getHeaders().entrySet())
                c.setRequestProperty(h.getKey(), h.getValue());
            byte[] body = request.getBody();
            if (body != null) {
                c.setDoOutput(true);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body);
                }
            }
            int status = c.getResponseCode();
            // At status 400 and above the body comes from the error stream. A missing stream gives
            // an empty body.
            InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
            NetworkResponse response = new NetworkResponse(status, in == null ? new byte[0] : in.readAllBytes(), false, 0, new ArrayList<>());
            if (status >= 400)
                throw new ServerError(response);
            return response;
        } catch (java.io.IOException | com.android.volley.AuthFailureError e) {
            // Transport failures and header failures both surface as NoConnectionError.
            throw new NoConnectionError(e);
        }
    }

    /**
     * The URL of a collection's page from the search provider (the integration setting "search.endpoint"): the collection
     * id, the sort (the option's sort key, "-" first when reversed; none for no sort), the page number and the page size.
     */
    public static String buildUrl(String collectionId, model.QueryOptions sort, int page, int pageSize) {
        // For example, collection "123", sort key "PRICE" reversed, page 2 and size 20 give the
        // endpoint with ?collection=123&sort=-PRICE&page=2&limit=20.
        Uri.Builder url = Uri.parse(String.valueOf(model.FeatureFlags.getIntegrationSetting("search", "endpoint"))).buildUpon()
                .appendQueryParameter("collection", collectionId);
        if (sort != null && sort.sortKey != null)
            url.appendQueryParameter("sort", (sort.reverse ? "-" : "") + sort.sortKey);
        return url.appendQueryParameter("page", String.valueOf(page)).appendQueryParameter("limit", String.valueOf(pageSize)).build().toString();
    }

    /** GETs the URL; the callback hears (true, json) or (false). Pending search requests are cancelled first. */
    public static void execute(String url, ResultCallback callback) {
        // Method 0 is Volley's GET with no body.
        JsonObjectRequest request = new JsonObjectRequest(0, url, null, new SearchSuggestionListener(callback, url), new com.facebook.login.m_2(url, callback));
        request.setTag(RequestTags.SEARCH_TAG);
        // Cancelling before adding leaves only the newest search alive, so a stale answer never
        // reaches its callback.
        getQueue().cancelAll(RequestTags.SEARCH_TAG);
        getQueue().add(request);
    }
}
