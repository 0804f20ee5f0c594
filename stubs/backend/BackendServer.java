// Stands in for the app builder's backend (the server behind io.swagger.client), on loopback, for runs and tests.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A loopback HTTP server answering the backend paths the app calls, from the data file
 * /backend/backend.json on the classpath (stubs/backend/backend.json). "${storefront}" in the data
 * is replaced with the Storefront stand-in's URL given to {@link #start(String)}.
 *
 * Like the real backend: POST /authenticate takes an app token listed in the data (else 401) and
 * issues an access token; every other path needs "Authorization: Bearer <that token>" (else 401)
 * and answers from the data of the app the token belongs to. The data reports the app as not
 * active, so the app's own start ends at its "disabled" alert. Every request is recorded.
 */
public class BackendServer {
    public static final String DATA_RESOURCE = "/backend/backend.json";

    /** One request as the server received it. */
    public static final class Received {
        public final String method, path, query, body;
        public final Map<String, String> headers;

        Received(String method, String path, String query, Map<String, String> headers, String body) {
            this.method = method; this.path = path; this.query = query; this.headers = headers; this.body = body;
        }

        public String header(String name) {
            for (Map.Entry<String, String> e : headers.entrySet()) if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
            return null;
        }

        /** The body parsed as JSON, or null when there is none. */
        public JsonElement json() { return body == null || body.isEmpty() ? null : JsonParser.parseString(body); }

        @Override public String toString() { return method + " " + path + (query == null ? "" : "?" + query) + (body == null || body.isEmpty() ? "" : " " + body); }
    }

    private final Gson gson = new Gson();
    private final List<Received> received = Collections.synchronizedList(new ArrayList<Received>());
    private final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();  // access token -> app
    private final AtomicInteger tokenCount = new AtomicInteger();
    private JsonArray apps;
    private String storefrontUrl;
    private HttpServer server;
    private ExecutorService executor;

    /** Loads the data with the storefront URL filled in and starts on 127.0.0.1; returns "http://127.0.0.1:PORT". */
    public synchronized String start(String storefrontUrl) throws IOException {
        if (server != null) throw new IllegalStateException("already started");
        String url = storefrontUrl.endsWith("/") ? storefrontUrl.substring(0, storefrontUrl.length() - 1) : storefrontUrl;
        this.storefrontUrl = url;
        apps = JsonParser.parseString(readData().replace("${storefront}", url)).getAsJsonObject().getAsJsonArray("apps");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        executor = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "backend-stand-in"); t.setDaemon(true); return t; });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        // Started from a daemon thread so the dispatcher thread is a daemon too: a run that never calls stop() still ends.
        Thread starter = new Thread(server::start);
        starter.setDaemon(true);
        starter.start();
        try { starter.join(); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
        return baseUrl();
    }

    public synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        executor.shutdownNow();
        server = null;
        sessions.clear();
    }

    public String baseUrl() { return "http://127.0.0.1:" + server.getAddress().getPort(); }

    /** The app token of the (first) app in the data, the one a build of this app sends to /authenticate. */
    public String appToken() { return apps.get(0).getAsJsonObject().get("appToken").getAsString(); }

    /** A copy of every request received so far, oldest first. */
    public List<Received> received() { synchronized (received) { return new ArrayList<>(received); } }

    /** The requests received on one path. */
    public List<Received> received(String path) {
        List<Received> out = new ArrayList<>();
        for (Received r : received()) if (r.path.equals(path)) out.add(r);
        return out;
    }

    public void clearReceived() { received.clear(); }

    private static String readData() throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream(DATA_RESOURCE)) {
            if (in == null) throw new IOException(DATA_RESOURCE + " is not on the classpath");
            return new String(readAll(in), StandardCharsets.UTF_8);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod(), path = ex.getRequestURI().getRawPath(), query = ex.getRequestURI().getRawQuery();
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            Map<String, String> headers = new LinkedHashMap<>();
            for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) headers.put(h.getKey(), String.join(",", h.getValue()));
            received.add(new Received(method, path, query, headers, body));
            Map<String, String> params = params(query);
            if (path.equals("/authenticate")) {
                if (!method.equals("POST")) { send(ex, 405, error(405, "Method not allowed")); return; }
                authenticate(ex, body);
                return;
            }
            if (path.equals("/search/json")) { searchProvider(ex, method, params, body); return; }
            if (path.equals("/authenticate/preview") && method.equals("POST")) { authenticatePreview(ex, body); return; }
            if (path.equals("/login/mobile") && method.equals("POST")) { loginMobile(ex, body); return; }
            JsonObject app = session(ex.getRequestHeaders().getFirst("Authorization"));
            if (app == null) { send(ex, 401, error(401, "Full authentication is required to access this resource")); return; }
            route(ex, method, path, params, body, app);
        } catch (RuntimeException e) {
            send(ex, 500, error(500, String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    /**
     * A JSON search provider (the setting search.endpoint points the app here). GET ?q=&page= answers
     * a page (4 products) of the matching products with its pagination and a vendor facet; POST
     * {siteId, query, suggestionCount} answers the suggested query and at most suggestionCount
     * matching products. It searches the shop through the Storefront stand-in's own search.
     */
    private void searchProvider(HttpExchange ex, String method, Map<String, String> params, String body) throws IOException {
        boolean suggest = method.equals("POST");
        JsonObject in = suggest ? parseObject(body) : new JsonObject();
        String q = suggest ? in.get("query").getAsString() : params.get("q");
        int size = suggest ? in.get("suggestionCount").getAsInt() : 4;
        int page = params.get("page") != null ? Integer.parseInt(params.get("page")) : 1;
        JsonArray edges = storefront("{search(query:" + gson.toJson(q) + ",first:250,types:[PRODUCT]){edges{node{...on Product{id,title,handle,vendor,"
                + "priceRange{minVariantPrice{amount,currencyCode}},featuredImage{url}}}}}}").getAsJsonObject("search").getAsJsonArray("edges");
        JsonArray products = new JsonArray();
        Map<String, Integer> vendors = new LinkedHashMap<>();
        for (int i = 0; i < edges.size(); i++) {
            JsonObject node = edges.get(i).getAsJsonObject().getAsJsonObject("node");
            vendors.merge(node.get("vendor").getAsString(), 1, Integer::sum);
            if (i < (page - 1) * size || i >= page * size) continue;
            JsonObject price = node.getAsJsonObject("priceRange").getAsJsonObject("minVariantPrice");
            JsonObject p = new JsonObject();
            p.add("id", node.get("id"));
            p.add("title", node.get("title"));
            p.add("handle", node.get("handle"));
            p.add("vendor", node.get("vendor"));
            p.add("price", price.get("amount"));
            p.add("currency", price.get("currencyCode"));
            if (node.get("featuredImage").isJsonObject()) p.add("image", node.getAsJsonObject("featuredImage").get("url"));
            products.add(p);
        }
        JsonObject out = new JsonObject();
        out.add("products", products);
        if (suggest) {
            JsonArray suggestions = new JsonArray();
            if (edges.size() > 0) { JsonObject s = new JsonObject(); s.addProperty("text", q); suggestions.add(s); }
            out.add("suggestions", suggestions);
        } else {
            JsonObject pagination = new JsonObject();
            pagination.addProperty("page", page);
            pagination.addProperty("totalPages", (edges.size() + size - 1) / size);
            pagination.addProperty("totalResults", edges.size());
            out.add("pagination", pagination);
            JsonArray values = new JsonArray();
            for (Map.Entry<String, Integer> v : vendors.entrySet()) {
                JsonObject value = new JsonObject();
                value.addProperty("value", v.getKey());
                value.addProperty("count", v.getValue());
                values.add(value);
            }
            JsonObject facet = new JsonObject();
            facet.addProperty("field", "filter.p.vendor");
            facet.addProperty("label", "Brand");
            facet.add("values", values);
            JsonArray facets = new JsonArray();
            facets.add(facet);
            out.add("facets", facets);
        }
        send(ex, 200, out);
    }

    /** The data of a query sent to the Storefront stand-in. */
    private JsonObject storefront(String query) throws IOException {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(storefrontUrl + "/api/2024-01/graphql.json").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        JsonObject request = new JsonObject();
        request.addProperty("query", query);
        try (OutputStream o = c.getOutputStream()) { o.write(request.toString().getBytes(StandardCharsets.UTF_8)); }
        try (InputStream i = c.getInputStream()) { return JsonParser.parseString(new String(readAll(i), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("data"); }
    }

    private void authenticate(HttpExchange ex, String body) throws IOException {
        JsonObject dto = parseObject(body);
        String token = dto == null || !dto.has("token") || dto.get("token").isJsonNull() ? null : dto.get("token").getAsString();
        JsonObject app = null;
        for (JsonElement a : apps) if (a.getAsJsonObject().get("appToken").getAsString().equals(token)) app = a.getAsJsonObject();
        if (app == null) { send(ex, 401, error(401, "Bad credentials")); return; }
        String accessToken = "be-" + app.getAsJsonObject("initialData").getAsJsonObject("applicationConfig").get("appId").getAsString()
                + "-" + tokenCount.incrementAndGet();
        sessions.put(accessToken, app);
        JsonObject out = new JsonObject();
        out.addProperty("accessToken", accessToken);
        out.add("multiStore", app.has("multiStore") ? app.get("multiStore") : new JsonPrimitive(false));
        send(ex, 200, out);
    }

    /**
     * The preview app's code (scanned from the app builder): the app whose previewCode it is gets a
     * new session, answered with its shop, Storefront token, logo and theme. An unknown code is refused.
     */
    private void authenticatePreview(HttpExchange ex, String body) throws IOException {
        JsonObject dto = parseObject(body);
        String code = dto == null || !dto.has("token") || dto.get("token").isJsonNull() ? null : dto.get("token").getAsString();
        JsonObject app = null;
        for (JsonElement a : apps) if (a.getAsJsonObject().has("previewCode") && a.getAsJsonObject().get("previewCode").getAsString().equals(code)) app = a.getAsJsonObject();
        if (app == null) { send(ex, 401, error(401, "Invalid preview code")); return; }
        JsonObject data = app.getAsJsonObject("initialData"), shop = data.getAsJsonObject("shopConfig");
        String accessToken = "be-preview-" + data.getAsJsonObject("applicationConfig").get("appId").getAsString() + "-" + tokenCount.incrementAndGet();
        sessions.put(accessToken, app);
        JsonObject out = new JsonObject();
        out.addProperty("accessToken", accessToken);
        out.add("shopId", shop.get("shopId"));
        out.add("shopDomain", shop.get("shopDomain"));
        out.add("storefrontToken", shop.get("storefrontToken"));
        out.add("logoUrl", data.getAsJsonObject("applicationConfig").get("logoUrl"));
        out.add("themeId", data.getAsJsonObject("themeConfig").get("theme"));
        send(ex, 200, out);
    }

    /** The preview app's login: an account of an app's previewAccounts gets that app's preview code. */
    private void loginMobile(HttpExchange ex, String body) throws IOException {
        JsonObject dto = parseObject(body);
        String email = dto == null || !dto.has("email") ? null : dto.get("email").getAsString(), password = dto == null || !dto.has("password") ? null : dto.get("password").getAsString();
        for (JsonElement a : apps) {
            if (!a.getAsJsonObject().has("previewAccounts")) continue;
            for (JsonElement account : a.getAsJsonObject().getAsJsonArray("previewAccounts")) {
                JsonObject acc = account.getAsJsonObject();
                if (acc.get("email").getAsString().equalsIgnoreCase(String.valueOf(email)) && acc.get("password").getAsString().equals(password)) {
                    JsonObject out = new JsonObject();
                    out.add("previewToken", a.getAsJsonObject().get("previewCode"));
                    send(ex, 200, out);
                    return;
                }
            }
        }
        send(ex, 401, error(401, "Bad credentials"));
    }

    private JsonObject session(String authorization) {
        if (authorization == null || !authorization.startsWith("Bearer ")) return null;
        return sessions.get(authorization.substring("Bearer ".length()).trim());
    }

    private void route(HttpExchange ex, String method, String path, Map<String, String> params, String body, JsonObject app) throws IOException {
        String lang = params.get("lang");
        switch (method + " " + path) {
            case "GET /api/config/initial-data":
                send(ex, 200, translate(app.getAsJsonObject("initialData").deepCopy(), app, lang)); return;
            case "GET /api/config/locales":
                send(ex, 200, app.getAsJsonArray("locales")); return;
            case "GET /api/showcasesV3":
                send(ex, 200, translate(app.getAsJsonArray("showcases").deepCopy(), app, lang)); return;
            case "GET /api/integration/productReview/sortOptions":
                send(ex, 200, app.getAsJsonArray("reviewSortOptions")); return;
            case "GET /api/integration/productReviewSummary": {
                String id = params.get("shopifyProductId");
                if (id == null) { send(ex, 400, error(400, "Required parameter 'shopifyProductId' is not present")); return; }
                JsonArray reviews = reviews(app, id);
                double sum = 0;
                for (JsonElement r : reviews) sum += r.getAsJsonObject().get("rating").getAsInt();
                JsonObject summary = new JsonObject();
                summary.addProperty("averageRating", reviews.size() == 0 ? 0.0 : Math.round(sum * 10 / reviews.size()) / 10.0);
                summary.addProperty("reviewCount", reviews.size());
                send(ex, 200, summary); return;
            }
            case "GET /api/integration/productReviewPaginated": {
                // 5 reviews a page (page counts from 0), ordered by the sortKey
                String id = params.get("shopifyProductId"), sortKey = params.get("sortKey");
                if (id == null) { send(ex, 400, error(400, "Required parameter 'shopifyProductId' is not present")); return; }
                int page = params.get("page") != null ? Integer.parseInt(params.get("page")) : 0;
                List<JsonObject> all = new ArrayList<>();
                for (JsonElement r : reviews(app, id)) if (!"WITH_PICTURES".equals(sortKey) || r.getAsJsonObject().getAsJsonArray("pictures").size() > 0) all.add(r.getAsJsonObject());
                Comparator<JsonObject> order = Comparator.comparing(r -> r.get("createdAt").getAsString());
                if ("HIGHEST_RATING".equals(sortKey)) order = Comparator.comparing(r -> r.get("rating").getAsInt());
                else if ("LOWEST_RATING".equals(sortKey)) order = Comparator.comparing(r -> -r.get("rating").getAsInt());
                else if ("MOST_HELPFUL".equals(sortKey)) order = Comparator.comparing(r -> r.get("likeCount").getAsLong());
                all.sort(order.reversed());
                JsonArray pageOut = new JsonArray();
                for (int i = page * 5; i < Math.min(all.size(), page * 5 + 5); i++) pageOut.add(all.get(i));
                JsonObject out = new JsonObject();
                out.addProperty("total", all.size());
                out.add("reviews", pageOut);
                send(ex, 200, out); return;
            }
            case "POST /api/integration/productReviewVoteUp": {
                String reviewId = params.get("reviewId");
                if (reviewId == null) { send(ex, 400, error(400, "Required parameter 'reviewId' is not present")); return; }
                for (Map.Entry<String, JsonElement> p : app.getAsJsonObject("reviews").entrySet())
                    for (JsonElement r : p.getValue().getAsJsonArray())
                        if (r.getAsJsonObject().get("id").getAsString().equals(reviewId)) {
                            JsonObject review = r.getAsJsonObject();
                            synchronized (review) { review.addProperty("likeCount", review.get("likeCount").getAsLong() + 1); }
                            send(ex, 200, null); return;
                        }
                send(ex, 404, error(404, "No such review")); return;
            }
            case "POST /api/integration/productReview": {
                JsonObject review = parseObject(body);
                if (review == null || !has(review, "productId") || !has(review, "rating") || !has(review, "body")) { send(ex, 400, error(400, "productId, rating and body are required")); return; }
                int rating = review.get("rating").getAsInt();
                if (rating < 1 || rating > 5) { send(ex, 400, error(400, "rating must be between 1 and 5")); return; }
                JsonObject stored = new JsonObject();
                stored.addProperty("id", System.nanoTime());
                stored.addProperty("rating", rating);
                for (String key : new String[] {"title", "body", "authorName"}) if (has(review, key)) stored.add(key, review.get(key));
                stored.addProperty("createdAt", java.time.Instant.now().toString());
                stored.addProperty("likeCount", 0);
                stored.addProperty("dislikeCount", 0);
                JsonArray pictures = new JsonArray();
                if (review.has("pictures") && review.get("pictures").isJsonArray())
                    for (JsonElement picture : review.getAsJsonArray("pictures")) {
                        // a data URI ("data:image/jpeg;base64, ...") of a JPEG
                        String data = picture.getAsJsonObject().get("picture").getAsString();
                        byte[] jpeg = java.util.Base64.getMimeDecoder().decode(data.substring(data.indexOf(',') + 1).trim());
                        if (!data.startsWith("data:image/jpeg;base64,") || jpeg.length < 2 || (jpeg[0] & 0xff) != 0xff || (jpeg[1] & 0xff) != 0xd8) { send(ex, 400, error(400, "pictures must be base64 JPEG")); return; }
                        pictures.add(data);
                    }
                stored.add("pictures", pictures);
                synchronized (app) {
                    JsonObject byId = app.getAsJsonObject("reviews");
                    String key = "gid://shopify/Product/" + numericId(review.get("productId").getAsString());
                    if (byProductId(byId, key) == null) byId.add(key, new JsonArray());
                    byProductId(byId, key).getAsJsonArray().add(stored);
                }
                send(ex, 200, null); return;
            }
            case "POST /api/integration/mobileZakekeEnableById": {
                JsonObject dto = parseObject(body);
                String id = dto == null || !has(dto, "productId") ? null : dto.get("productId").getAsString();
                boolean enabled = false;
                for (JsonElement e : app.getAsJsonArray("zakekeProductIds")) enabled |= id != null && numericId(e.getAsString()).equals(numericId(id));
                if (enabled) send(ex, 200, null); else send(ex, 404, error(404, "Product is not customizable"));
                return;
            }
            case "POST /api/config/deleteAccount": {
                JsonObject dto = parseObject(body);
                if (dto == null || (!has(dto, "email") && !has(dto, "phone"))) { send(ex, 400, error(400, "email or phone is required")); return; }
                send(ex, 200, null); return;
            }
            case "POST /api/location/currency/rate": {
                JsonObject dto = parseObject(body);
                Double rate = dto == null || !has(dto, "from") || !has(dto, "to") ? null : rate(app, dto.get("from").getAsString(), dto.get("to").getAsString());
                if (rate == null) { send(ex, 404, error(404, "No rate for this currency pair")); return; }
                JsonObject out = new JsonObject();
                out.addProperty("rate", rate);
                send(ex, 200, out); return;
            }
            case "POST /api/integration/loyalty/smile/init": {
                JsonObject dto = parseObject(body);
                if (dto == null || !has(dto, "customerId")) { send(ex, 400, error(400, "customerId is required")); return; }
                send(ex, 200, app.getAsJsonObject("loyalty").get("smile")); return;
            }
            case "POST /api/integration/loyalty/loyaltylion/init": {
                JsonObject dto = parseObject(body);
                if (dto == null || !has(dto, "customerId")) { send(ex, 400, error(400, "customerId is required")); return; }
                send(ex, 200, app.getAsJsonObject("loyalty").get("loyaltylion")); return;
            }
            case "GET /api/notification/list": {
                // the app's notifications, newest first, a page of "size" (page counts from 0)
                int page = params.get("page") != null ? Integer.parseInt(params.get("page")) : 0, size = params.get("size") != null ? Integer.parseInt(params.get("size")) : 10;
                JsonArray all = app.getAsJsonArray("notifications"), results = new JsonArray();
                for (int i = page * size; i < Math.min(all.size(), page * size + size); i++) {
                    JsonObject n = all.get(i).getAsJsonObject(), r = new JsonObject();
                    for (String key : new String[] {"id", "title", "message", "date", "data"}) if (n.has(key)) r.add(key, n.get(key));
                    results.add(r);
                }
                JsonObject out = new JsonObject();
                out.add("results", results);
                send(ex, 200, out); return;
            }
            default:
                if ((path.startsWith("/api/notification/read/") || path.startsWith("/api/notification/delivered/")) && !path.endsWith("/")) {
                    // marks the app's notification read or delivered
                    if (!method.equals("PUT")) { send(ex, 405, error(405, "Method not allowed")); return; }
                    String id = decode(path.substring(path.lastIndexOf('/') + 1));
                    for (JsonElement n : app.getAsJsonArray("notifications"))
                        if (n.getAsJsonObject().get("id").getAsString().equals(id)) {
                            synchronized (app) { n.getAsJsonObject().addProperty(path.contains("/read/") ? "read" : "delivered", true); }
                            send(ex, 200, null); return;
                        }
                    send(ex, 404, error(404, "No such notification")); return;
                }
                send(ex, 404, error(404, "No handler for " + method + " " + path));
        }
    }

    /** Replaces "title" of every object whose "id" has a translation for the language; other languages get the data as it is. */
    private static JsonElement translate(JsonElement element, JsonObject app, String lang) {
        JsonObject all = app.getAsJsonObject("translations");
        JsonObject titles = lang == null || all == null || !all.has(lang) ? null : all.getAsJsonObject(lang);
        if (titles != null) applyTitles(element, titles);
        return element;
    }

    private static void applyTitles(JsonElement element, JsonObject titles) {
        if (element.isJsonArray()) {
            for (JsonElement e : element.getAsJsonArray()) applyTitles(e, titles);
        } else if (element.isJsonObject()) {
            JsonObject o = element.getAsJsonObject();
            if (o.has("id") && o.get("id").isJsonPrimitive() && titles.has(o.get("id").getAsString()) && o.has("title"))
                o.add("title", titles.get(o.get("id").getAsString()));
            for (Map.Entry<String, JsonElement> e : o.entrySet()) applyTitles(e.getValue(), titles);
        }
    }

    private static Double rate(JsonObject app, String from, String to) {
        if (from.equalsIgnoreCase(to)) return 1.0;
        for (JsonElement e : app.getAsJsonArray("currencyRates")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("from").getAsString().equalsIgnoreCase(from) && r.get("to").getAsString().equalsIgnoreCase(to)) return r.get("rate").getAsDouble();
            if (r.get("from").getAsString().equalsIgnoreCase(to) && r.get("to").getAsString().equalsIgnoreCase(from)) return 1.0 / r.get("rate").getAsDouble();
        }
        return null;
    }

    /** The stored reviews of a product (a copy of the list), newest last. */
    private static JsonArray reviews(JsonObject app, String id) {
        synchronized (app) {
            JsonElement reviews = byProductId(app.getAsJsonObject("reviews"), id);
            return reviews == null ? new JsonArray() : reviews.getAsJsonArray().deepCopy();
        }
    }

    /** Looks a product up by gid or by its numeric id ("gid://shopify/Product/1" and "1" are the same product). */
    private static JsonElement byProductId(JsonObject byId, String id) {
        for (Map.Entry<String, JsonElement> e : byId.entrySet()) if (numericId(e.getKey()).equals(numericId(id))) return e.getValue();
        return null;
    }

    private static String numericId(String id) {
        String s = id.contains("?") ? id.substring(0, id.indexOf('?')) : id;
        return s.substring(s.lastIndexOf('/') + 1);
    }

    private static boolean has(JsonObject o, String key) { return o.has(key) && !o.get(key).isJsonNull() && !o.get(key).getAsString().isEmpty(); }

    private static JsonObject parseObject(String body) {
        try {
            JsonElement e = body == null || body.trim().isEmpty() ? null : JsonParser.parseString(body);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static JsonObject error(int status, String detail) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("detail", detail);
        return o;
    }

    private static Map<String, String> params(String rawQuery) {
        Map<String, String> out = new LinkedHashMap<>();
        if (rawQuery == null) return out;
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            out.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return out;
    }

    private static String decode(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    private void send(HttpExchange ex, int status, JsonElement json) throws IOException {
        byte[] bytes = json == null ? new byte[0] : gson.toJson(json).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
