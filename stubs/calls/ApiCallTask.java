// Stands in for the hosted store's Storefront SDK surface (the graph call that sends a request), written from the app's callers.
package calls;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import api.ApiCall;
import api.ApiModels;
import api.ResponseData;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import shop.graphql.ErrorEntry;
import shopifyapi.QueryResult;

/**
 * POSTs {"query": text} to the endpoint with the storefront token header, parses the answer and
 * calls back on a worker thread with QuerySuccess (data and errors) or ErrorResponse (network
 * failure, HTTP status other than 2xx, or a body that is not a GraphQL answer).
 */
public class ApiCallTask implements ApiCall {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "graph-call");
        t.setDaemon(true);
        return t;
    });

    private final URL endpoint;
    private final String accessToken;
    private final String queryText;
    private final String rootType;
    private final AtomicBoolean used = new AtomicBoolean();
    private volatile boolean canceled;

    public ApiCallTask(URL endpoint, String accessToken, ApiModels.ApiRequestBuilder request) {
        this.endpoint = endpoint;
        this.accessToken = accessToken;
        this.queryText = request.toString();
        this.rootType = request instanceof ApiModels.ApiRequest ? "Mutation" : "QueryRoot";
    }

    @Override
    public void enqueue(Function1<? super QueryResult, ?> callback) {
        if (!used.compareAndSet(false, true))
            throw new IllegalStateException("Already executed");
        EXECUTOR.execute(() -> {
            QueryResult result = execute();
            if (!canceled)
                callback.invoke(result);
        });
    }

    /** Sends on a worker thread, resending after the retry handler's wait while it asks for it. */
    @Override
    public void enqueueWithRetry(android.os.Handler handler, api.RetryHandler retry, Function1<? super QueryResult, ?> callback) {
        if (!used.compareAndSet(false, true))
            throw new IllegalStateException("Already executed");
        EXECUTOR.execute(() -> {
            QueryResult result = execute();
            for (int attempt = 1; !canceled && retry != null && retry.shouldRetry(result, attempt); attempt++) {
                try {
                    Thread.sleep(retry.delayAfter(attempt));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
                result = execute();
            }
            if (canceled)
                return;
            QueryResult last = result;
            if (handler == null)
                callback.invoke(last);
            else
                handler.post(() -> callback.invoke(last));
        });
    }

    @Override
    public void cancel() {
        // Only sets a flag, so a request already sent still runs to its end and just its callback
        // is skipped, unlike the Buy SDK's cancel, which also cancels the HTTP call in flight.
        canceled = true;
    }

    /** Sends the request on the calling thread. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public QueryResult execute() {
        try {
            JsonObject body = new JsonObject();
            body.addProperty("query", queryText);
            byte[] out = body.toString().getBytes(StandardCharsets.UTF_8);
            HttpURLConnection c = (HttpURLConnection) endpoint.openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            // The timeouts are fixed here at 15 s to connect and 30 s to read, whereas in the Buy
            // SDK they come from the OkHttp client the GraphClient is built with.
            c.setConnectTimeout(15000);
            c.setReadTimeout(30000);
            c.setRequestProperty("Content-Type", "application/json");
            c.setRequestProperty("Accept", "application/json");
            if (accessToken != null)
                c.setRequestProperty("X-Shopify-Storefront-Access-Token", accessToken);
            try (OutputStream os = c.getOutputStream()) {
                os.write(out);
            }
            int code = c.getResponseCode();
            if (code < 200 || code >= 300) {
                c.disconnect();
                return new QueryResult.ErrorResponse(new IOException("HTTP " + code + " " + c.getResponseMessage()));
            }
            String text;
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[8192];
                for (int n; (n = in.read(b)) > 0; )
                    buf.write(b, 0, n);
                text = buf.toString("UTF-8");
            }
            return new QueryResult.QuerySuccess(parse(text));
        } catch (Exception e) {
            return new QueryResult.ErrorResponse(e);
        }
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private ResponseData parse(String text) throws IOException {
        JsonElement root;
        try {
            root = JsonParser.parseString(text);
        } catch (RuntimeException e) {
            throw new IOException("Unreadable response: " + e.getMessage(), e);
        }
        if (!root.isJsonObject())
            throw new IOException("Response is not a JSON object");
        JsonObject obj = root.getAsJsonObject();
        JsonElement errs = obj.get("errors");
        List<ErrorEntry> errors = new ArrayList<>();
        if (errs != null && errs.isJsonArray()) {
            for (JsonElement e : errs.getAsJsonArray())
                if (e.isJsonObject())
                    errors.add(new ErrorEntry(e.getAsJsonObject()));
        }
        JsonElement data = obj.get("data");
        if ((data == null || data.isJsonNull()) && errors.isEmpty())
            throw new IOException("Response has neither data nor errors");
        ApiModels.Model model = data != null && data.isJsonObject() ? ApiModels.parse(data.getAsJsonObject(), rootType) : null;
        return new ResponseData(model, errors);
    }
}
