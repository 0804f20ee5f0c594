// Stands in for the Places SDK for Android (com.google.android.libraries.places:places, served only from Google's own Maven repository, not reachable here): the entry point. Its client asks the Places web service
// (autocomplete and place details, https://maps.googleapis.com/maps/api/place/...) over HTTP; the setting
// belrito.placesUrl points it elsewhere (the backend stand-in on loopback in runs and tests).
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.libraries.places.api.model.AddressComponent;
import com.google.android.libraries.places.api.model.AddressComponents;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Places {
    private static String apiKey;
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "places");
        t.setDaemon(true);
        return t;
    });

    private Places() {
    }

    /** Sets the API key the client's requests carry. */
    public static void initialize(Context context, String key) {
        // The context is ignored and only the key is kept, while the SDK's initialize also takes
        // its application context.
        apiKey = key;
    }

    public static boolean isInitialized() {
        return apiKey != null;
    }

    public static PlacesClient createClient(Context context) {
        if (apiKey == null)
            throw new IllegalStateException("Places must be initialized first.");
        return new PlacesClient() {
            @Override
            public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
                return call(() -> {
                    JsonObject json = get("/maps/api/place/autocomplete/json?input=" + enc(request.getQuery()) + token(request.getSessionToken()));
                    List<AutocompletePrediction> predictions = new ArrayList<>();
                    if (json.has("predictions"))
                        for (JsonElement e : json.getAsJsonArray("predictions")) {
                            JsonObject p = e.getAsJsonObject(), f = p.getAsJsonObject("structured_formatting");
                            predictions.add(new AutocompletePrediction(p.get("place_id").getAsString(),
                                    f.get("main_text").getAsString(), f.has("secondary_text") ? f.get("secondary_text").getAsString() : ""));
                        }
                    return new FindAutocompletePredictionsResponse(predictions);
                });
            }

            @Override
            public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
                return call(() -> {
                    StringBuilder fields = new StringBuilder();
                    for (Place.Field f : request.getPlaceFields())
                        fields.append(fields.length() == 0 ? "" : ",").append(f.webName);
                    JsonObject json = get("/maps/api/place/details/json?place_id=" + enc(request.getPlaceId()) + "&fields=" + enc(fields.toString())
                            + token(request.getSessionToken()));
                    JsonObject result = json.getAsJsonObject("result");
                    AddressComponents components = null;
                    if (result.has("address_components")) {
                        List<AddressComponent> list = new ArrayList<>();
                        for (JsonElement e : result.getAsJsonArray("address_components")) {
                            JsonObject c = e.getAsJsonObject();
                            List<String> types = new ArrayList<>();
                            for (JsonElement t : c.getAsJsonArray("types"))
                                types.add(t.getAsString());
                            list.add(new AddressComponent(c.get("long_name").getAsString(), c.get("short_name").getAsString(), types));
                        }
                        components = new AddressComponents(list);
                    }
                    // The Place holds only the id, taken from the request when the answer has
                    // none, and the address components, whatever fields were asked for, unlike the
                    // SDK, whose Place also carries each requested field such as the name or
                    // LatLng.
                    return new FetchPlaceResponse(new Place(json.get("result").getAsJsonObject().has("place_id") ? result.get("place_id").getAsString() : request.getPlaceId(), components));
                });
            }
        };
    }

    private static <T> Task<T> call(Callable<T> work) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        EXECUTOR.execute(() -> {
            T value;
            try {
                value = work.call();
            } catch (Exception e) {
                source.setException(e);
                return;
            }
            source.setResult(value);
        });
        return source.getTask();
    }

    private static String token(AutocompleteSessionToken token) {
        return token == null ? "" : "&sessiontoken=" + enc(token.toString());
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    /** A GET of the web service; an answer whose status is not OK (or ZERO_RESULTS) fails the task, as the SDK's ApiException does. */
    private static JsonObject get(String pathAndQuery) throws IOException {
        URL url = new URL(System.getProperty("belrito.placesUrl", "https://maps.googleapis.com") + pathAndQuery + "&key=" + enc(apiKey));
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        c.setConnectTimeout(15000);
        c.setReadTimeout(15000);
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            JsonObject json = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            String status = json.has("status") ? json.get("status").getAsString() : "UNKNOWN_ERROR";
            if (!status.equals("OK") && !status.equals("ZERO_RESULTS"))
                throw new IOException(status + (json.has("error_message") ? ": " + json.get("error_message").getAsString() : ""));
            return json;
        } finally {
            c.disconnect();
        }
    }
}
