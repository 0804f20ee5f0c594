package io.swagger.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import org.joda.time.DateTime;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * HTTP client of the app builder's backend: JSON over HttpURLConnection, (de)serialized with Gson.
 * Calls run on a shared background executor and report to an {@link ApiCallback} on that thread.
 */
public class ApiClient {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final AtomicInteger THREAD_COUNT = new AtomicInteger();
    /**
     * Threads are made on demand and idle ones reused. They are daemon threads, so pending
     * requests never keep the process alive.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "backend-api-" + THREAD_COUNT.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    });

    /** Backend root URL; replaced through {@link #setBasePath(String)}. */
    private String basePath = "https://api.example.invalid";

    /** Headers sent with every request (for example "x-shopney-request-id"); b is its shrunk name, as the authentication and app-config steps before the licence check read it. */
    public final Map<String, String> b = Collections.synchronizedMap(new LinkedHashMap<String, String>());

    /** The same map as {@link #b}. */
    public final Map<String, String> defaultHeaderMap = b;

    /**
     * Volatile, so a token set on one thread is seen by the next executeAsync called from any
     * other thread.
     */
    private volatile String accessToken;

    /**
     * DateTime fields go through DateTimeAdapter. nullSafe turns a JSON null into a null field,
     * and a null field into a JSON null.
     */
    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(DateTime.class, new DateTimeAdapter().nullSafe())
            .create();

    public ApiClient setBasePath(String basePath) {
        this.basePath = basePath;
        return this;
    }

    /** setAccessToken under its shrunk name, as the app-config step before the licence check calls it. */
    public void l(String accessToken) {
        setAccessToken(accessToken);
    }

    /** Sets the bearer token sent as "Authorization: Bearer ...". */
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * Starts a request on the executor. The default headers and the token are read now, on the
     * calling thread, so a request id put just before the call goes with this request.
     */
    public <T> void executeAsync(final String method, final String path, final Map<String, Object> queryParams,
                                 final Object body, final Type returnType, final ApiCallback<T> callback) {
        // The URL is fixed now, so a setBasePath after this call does not change this request.
        final String url = buildUrl(path, queryParams);
        final Map<String, String> headers = new LinkedHashMap<>();
        // Copying a synchronizedMap iterates it, which must hold the map's own lock. Otherwise a
        // concurrent put could throw.
        synchronized (b) {
            headers.putAll(b);
        }
        String token = accessToken;
        // A null or empty token sends no Authorization header at all.
        if (token != null && token.length() > 0) {
            headers.put("Authorization", "Bearer " + token);
        }
        final String json = body == null ? null : gson.toJson(body);
        EXECUTOR.execute(() -> execute(method, url, headers, json, returnType, callback));
    }

    private <T> void execute(String method, String url, Map<String, String> headers, String json,
                             Type returnType, ApiCallback<T> callback) {
        int code;
        Map<String, List<String>> responseHeaders;
        String responseBody;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            // 15 s to connect and 30 s between reads. A timeout is an IOException and is reported
            // with code 0.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setUseCaches(false);
            connection.setRequestProperty("Accept", "application/json");
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if (header.getKey() != null && header.getValue() != null) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // POST and PUT always send a body. With no json it is empty, with Content-Length 0, as
            // in the notification PUTs.
            boolean sendsBody = json != null || "POST".equals(method) || "PUT".equals(method);
            if (sendsBody) {
                byte[] bytes = (json == null ? "" : json).getBytes(UTF_8);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                // The length is the UTF-8 byte count, not the character count. Streaming at that
                // fixed length also avoids buffering the body.
                connection.setFixedLengthStreamingMode(bytes.length);
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(bytes);
                } finally {
                    out.close();
                }
                callback.onUploadProgress(bytes.length, bytes.length, true);
            }
            code = connection.getResponseCode();
            responseHeaders = new HashMap<>();
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                // HttpURLConnection keys the status line under null; it is left out of the headers
                // passed on.
                if (header.getKey() != null) {
                    responseHeaders.put(header.getKey(), header.getValue());
                }
            }
            // For 4xx and 5xx, getInputStream throws, so the error stream is read instead. It may
            // be null, which readAll turns into "".
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            responseBody = readAll(in);
        } catch (IOException e) {
            // A transport failure has no response: code 0, no headers, no body.
            callback.onFailure(new ApiException(e.toString(), e, 0, null), 0, null);
            return;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        // The counts are characters of the decoded body, not bytes: a body "é" reports 1, though
        // it came as 2 bytes.
        callback.onDownloadProgress(responseBody.length(), responseBody.length(), true);
        // Any code outside 200–299 is a failure. The body is kept in the exception for the caller
        // to read.
        if (code < 200 || code >= 300) {
            String message = "HTTP " + code + " " + method + " " + url;
            callback.onFailure(new ApiException(message, null, code, responseBody), code, responseHeaders);
            return;
        }
        T result;
        try {
            result = deserialize(responseBody, returnType);
        } catch (JsonParseException e) {
            callback.onFailure(new ApiException(e.toString(), e, code, responseBody), code, responseHeaders);
            return;
        }
        callback.onSuccess(result, code, responseHeaders);
    }

    private <T> T deserialize(String responseBody, Type returnType) {
        // A blank body gives null for any return type, so onSuccess can receive null even when an
        // object is expected.
        if (returnType == null || returnType == Void.class || responseBody.trim().length() == 0) {
            return null;
        }
        // Unquoted text is passed through as is, while a quoted body is parsed as a JSON string:
        // "\"ok\"" gives ok.
        if (returnType == String.class && !responseBody.trim().startsWith("\"")) {
            @SuppressWarnings("unchecked")
            T text = (T) responseBody;
            return text;
        }
        return gson.fromJson(responseBody, returnType);
    }

    private String buildUrl(String path, Map<String, Object> queryParams) {
        String base = basePath == null ? "" : basePath;
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        StringBuilder url = new StringBuilder(base).append(path);
        if (queryParams != null) {
            // A path that already carries a query gets further parameters after "&".
            String separator = path.contains("?") ? "&" : "?";
            for (Map.Entry<String, Object> param : queryParams.entrySet()) {
                // Null values are left out, so a null lang sends no lang parameter at all.
                if (param.getValue() == null) {
                    continue;
                }
                url.append(separator).append(escape(param.getKey())).append('=').append(escape(String.valueOf(param.getValue())));
                separator = "&";
            }
        }
        return url.toString();
    }

    /** Encodes a path segment or query value. */
    public static String escape(String value) {
        try {
            // URLEncoder writes a space as "+", which is only valid in a query. "%20" works in
            // path segments as well, so "a b" becomes "a%20b". A literal "+" is already "%2B" and
            // is unaffected.
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            // Java must support UTF-8, so this branch is not reached.
            return value;
        }
    }

    private static String readAll(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // The body is always decoded as UTF-8, whatever charset the response declares.
            return new String(out.toByteArray(), UTF_8);
        } finally {
            in.close();
        }
    }

    /** ISO-8601 strings (or epoch milliseconds) to Joda DateTime and back. */
    private static final class DateTimeAdapter extends TypeAdapter<DateTime> {
        @Override
        public void write(JsonWriter out, DateTime value) throws IOException {
            out.value(value.toString());
        }

        @Override
        public DateTime read(JsonReader in) throws IOException {
            // A number is read as epoch milliseconds; anything else must be an ISO-8601 string.
            if (in.peek() == JsonToken.NUMBER) {
                return new DateTime(in.nextLong());
            }
            try {
                return new DateTime(in.nextString());
            } catch (IllegalArgumentException e) {
                // Rethrown as JsonParseException so execute reports a bad date through onFailure
                // instead of letting it escape.
                throw new JsonParseException(e);
            }
        }
    }
}
