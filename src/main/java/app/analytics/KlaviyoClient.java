/*
 * Sends analytics events as GET requests to the Klaviyo track endpoint. An event starts as the
 * object from createEvent. It then gets properties and customer_properties from Gson-serialized
 * payloads, is Base64-encoded and then URL-encoded, and is appended as the data query parameter.
 * Every request goes through one lazily created Volley queue shared across calls.
 */
package app.analytics;

import android.util.Base64;

import java.net.URLEncoder;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.belrito.BelritoApplication;

import model.FeatureFlags;

import callbacks.RequestCallbacks;

import org.json.JSONObject;

public class KlaviyoClient {

    public static RequestQueue requestQueue;

    public static void trackCollectionViewed(String id, String title) {
        // With the feature flag off, nothing is built or sent.
        if (!FeatureFlags.isKlaviyoEnabled()) {
            return;
        }
        JSONObject body = null;
        try {
            body = createEvent("Collection Viewed");
            JSONObject itemObject = toJsonObject(new CollectionPayload(id, title));
            body.put("properties", itemObject);
            JSONObject customerObject = toJsonObject(new ProfilePayload());
            body.put("customer_properties", customerObject);
        } catch (Exception e) {
            // Any failure while building drops the whole body. The request is still sent, and
            // encodeBody turns the null body into an empty data value.
            body = null;
        }
        String url = buildTrackUrl(body);
        sendRequest(url);
    }

    public static String encodeBody(JSONObject body) {
        try {
            // NO_WRAP keeps the Base64 text on one line. URL encoding then escapes its +, / and =
            // characters so they survive in the query string.
            byte[] encoded = Base64.encode(body.toString().getBytes(), Base64.NO_WRAP);
            return URLEncoder.encode(new String(encoded, "UTF-8"), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    public static String buildTrackUrl(JSONObject body) {
        // A system property can replace the base address. Without it, the default host is used.
        return System.getProperty("belrito.klaviyoUrl", "https://a.klaviyo.com") + "/api/track?data=" + encodeBody(body);
    }

    public static JSONObject createEvent(String eventName) {
        JSONObject body = new JSONObject();
        try {
            body.put("service", "api");
            // Every event name gets a fixed suffix: Collection Viewed becomes Collection Viewed On
            // Mobile.
            body.put("event", eventName + " On Mobile");
            body.put("token", "");
        } catch (Exception ignored) {
        }
        return body;
    }

    public static JSONObject toJsonObject(Object object) {
        Gson gson = new Gson();
        try {
            // Goes through Gson's JSON text so that serialized names such as $email become
            // org.json keys. Returns null if the conversion fails.
            return new JSONObject(gson.toJson(object));
        } catch (Exception e) {
            return null;
        }
    }

    public static void sendRequest(String url) {
        StringRequest jsObjRequest = new StringRequest
                (com.android.volley.Request.Method.GET, url, LoggingListener.INSTANCE, RequestCallbacks.ERROR_LISTENER);
        // The queue is built from the application context on the first send and reused after that.
        if (requestQueue == null) {
            requestQueue = Volley.
                    newRequestQueue(BelritoApplication.instance.getApplicationContext());
        }
        requestQueue.add(jsObjRequest);
    }
}
