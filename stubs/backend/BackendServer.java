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
 * It also answers, without a token, the external services the app calls through settings: search
 * providers and the translation providers Weglot (/translate, /projects-settings/) and LangShop
 * (/langshop/translate), Klaviyo's track and identify API (/klaviyo/api/track, /klaviyo/api/identify) and
 * the Places web service's autocomplete and place details (/maps/api/place/), and the shop's
 * checkout delivery options (/api/checkouts/{token}/delivery_options.json).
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
    private final AtomicInteger chatCount = new AtomicInteger(100);
    private JsonArray apps;
    private JsonArray places;  // the places web service's addresses ("places" in the data)
    private JsonArray deliveryOptions;  // the shop's local pick-up locations ("deliveryOptions" in the data)
    private String storefrontUrl;
    private HttpServer server;
    private ExecutorService executor;

    /** Loads the data with the storefront URL filled in and starts on 127.0.0.1; returns "http://127.0.0.1:PORT". */
    public synchronized String start(String storefrontUrl) throws IOException {
        if (server != null) throw new IllegalStateException("already started");
        String url = storefrontUrl.endsWith("/") ? storefrontUrl.substring(0, storefrontUrl.length() - 1) : storefrontUrl;
        this.storefrontUrl = url;
        JsonObject root = JsonParser.parseString(readData().replace("${storefront}", url)).getAsJsonObject();
        apps = root.getAsJsonArray("apps");
        places = root.has("places") ? root.getAsJsonArray("places") : new JsonArray();
        deliveryOptions = root.has("deliveryOptions") ? root.getAsJsonArray("deliveryOptions") : new JsonArray();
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

    /** The (first) app's data as the server answers from it; a test may change it (an integration switched on, multi-store) and must put it back. */
    public JsonObject app() { return apps.get(0).getAsJsonObject(); }

    /** The app whose Weglot project has the API key (the "weglot" object of its data), or null. */
    private JsonObject weglotProject(String apiKey) {
        for (JsonElement a : apps) {
            JsonObject w = a.getAsJsonObject().getAsJsonObject("weglot");
            if (w != null && apiKey != null && (apiKey.equals(w.get("apiKey").getAsString()) || apiKey.equals(w.get("apiKey").getAsString().replace("wg_", ""))))
                return w;
        }
        return null;
    }

    /**
     * The translation provider Weglot (the setting belrito.weglotCdnUrl points the app here): GET
     * /projects-settings/{key without "wg_"}.json answers the project's languages {language_from,
     * languages: [{language_to}]}; an unknown key is 404.
     */
    private void weglotSettings(HttpExchange ex, String path) throws IOException {
        String key = path.substring("/projects-settings/".length()).replace(".json", "");
        JsonObject w = weglotProject(key);
        if (w == null) { send(ex, 404, error(404, "No project settings")); return; }
        JsonObject out = new JsonObject();
        out.add("language_from", w.get("languageFrom"));
        JsonArray languages = new JsonArray();
        for (JsonElement l : w.getAsJsonArray("languages")) {
            JsonObject o = new JsonObject();
            o.add("language_to", l);
            languages.add(o);
        }
        out.add("languages", languages);
        send(ex, 200, out);
    }

    /**
     * The translation provider LangShop (the setting belrito.langShopUrl points the app here at
     * /langshop): POST /translate with Basic authorization and {api_key, language, debug, keys:
     * [{key, value}]} answers {data: {translations: [{key, value}]}}, each value translated from the
     * project's word list for the language ("langshop" of the data), a value not in the list as it
     * is. No authorization or an unknown key is 401; a language the project lacks is 400.
     */
    private void langShopTranslate(HttpExchange ex, String method, String body) throws IOException {
        if (!method.equals("POST")) { send(ex, 405, error(405, "Method not allowed")); return; }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        JsonObject in = parseObject(body);
        JsonObject project = null;
        for (JsonElement a : apps) {
            JsonObject l = a.getAsJsonObject().getAsJsonObject("langshop");
            if (l != null && in.has("api_key") && l.get("apiKey").equals(in.get("api_key"))) project = l;
        }
        if (auth == null || !auth.startsWith("Basic ") || project == null) { send(ex, 401, error(401, "Unauthorized")); return; }
        String language = in.has("language") && !in.get("language").isJsonNull() ? in.get("language").getAsString() : "";
        if (!project.getAsJsonObject("words").has(language)) { send(ex, 400, error(400, "Language " + language + " is not in the project")); return; }
        JsonObject list = project.getAsJsonObject("words").getAsJsonObject(language);
        JsonArray translations = new JsonArray();
        for (JsonElement e : in.getAsJsonArray("keys")) {
            JsonObject k = e.getAsJsonObject();
            String value = k.get("value").isJsonNull() ? "" : k.get("value").getAsString();
            JsonObject t = new JsonObject();
            t.add("key", k.get("key"));
            t.addProperty("value", list.has(value) ? list.get(value).getAsString() : value);
            translations.add(t);
        }
        JsonObject data = new JsonObject();
        data.add("translations", translations);
        JsonObject out = new JsonObject();
        out.add("data", data);
        send(ex, 200, out);
    }

    /**
     * The translation provider Weglot (the setting belrito.weglotUrl points the app here): POST
     * /translate?api_key= with {api_key, l_to, request_url, words: [{t, w}]} answers {l_from, l_to,
     * from_words, to_words}, each word translated from the project's word list for l_to ("words" of
     * its data), a word not in the list as it is. An unknown key is 401; a language the project does
     * not translate into is 400.
     */
    private void weglotTranslate(HttpExchange ex, String method, Map<String, String> params, String body) throws IOException {
        if (!method.equals("POST")) { send(ex, 405, error(405, "Method not allowed")); return; }
        JsonObject in = parseObject(body);
        JsonObject w = weglotProject(params.get("api_key"));
        if (w == null) { send(ex, 401, error(401, "Wrong API key")); return; }
        String to = in.has("l_to") && !in.get("l_to").isJsonNull() ? in.get("l_to").getAsString() : "";
        String from = w.get("languageFrom").getAsString();
        if (!to.equals(from) && !w.getAsJsonArray("languages").contains(new JsonPrimitive(to))) {
            send(ex, 400, error(400, "Language " + to + " is not in the project")); return;
        }
        JsonObject list = w.getAsJsonObject("words").getAsJsonObject(to);
        JsonArray fromWords = new JsonArray(), toWords = new JsonArray();
        for (JsonElement e : in.getAsJsonArray("words")) {
            JsonElement word = e.getAsJsonObject().get("w");
            String text = word == null || word.isJsonNull() ? "" : word.getAsString();
            fromWords.add(text);
            toWords.add(list != null && list.has(text) ? list.get(text).getAsString() : text);
        }
        JsonObject out = new JsonObject();
        out.addProperty("l_from", from);
        out.addProperty("l_to", to);
        out.add("from_words", fromWords);
        out.add("to_words", toWords);
        send(ex, 200, out);
    }

    /**
     * Klaviyo's track and identify API (the setting belrito.klaviyoUrl points the app at /klaviyo):
     * GET ?data= with the event as base64 JSON. Like Klaviyo it answers "1" when the data decodes to
     * a JSON object with what the call needs (an "event" to track, "properties" to identify), else
     * "0". {@link #klaviyoEvents(String)} gives what was received, decoded.
     */
    private void klaviyo(HttpExchange ex, String path, Map<String, String> params) throws IOException {
        JsonObject event = decodeKlaviyo(params.get("data"));
        boolean ok = event != null && event.has(path.endsWith("/track") ? "event" : "properties");
        byte[] out = (ok ? "1" : "0").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    private static JsonObject decodeKlaviyo(String data) {
        if (data == null || data.isEmpty()) return null;
        try {
            // the query is URL-decoded: a "+" sent unencoded reads back as a space
            JsonElement e = JsonParser.parseString(new String(java.util.Base64.getDecoder().decode(data.replace(' ', '+')), StandardCharsets.UTF_8));
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The Places web service (the setting belrito.placesUrl points the app's Places client here), from
     * the data's "places" (the key is not checked). GET /maps/api/place/autocomplete/json?input=
     * answers the places each of whose input words starts a word of their address ("predictions" with
     * place_id and structured_formatting main_text / secondary_text); GET
     * /maps/api/place/details/json?place_id= answers the place's address_components. A missing input or
     * id gives status INVALID_REQUEST, an unknown id NOT_FOUND, no match ZERO_RESULTS.
     */
    private void places(HttpExchange ex, String path, Map<String, String> params) throws IOException {
        JsonObject out = new JsonObject();
        // No key is read here, unlike the Places web service, which answers status REQUEST_DENIED
        // when the key is missing or invalid.
        if (path.equals("/maps/api/place/autocomplete/json") && params.get("input") != null && !params.get("input").trim().isEmpty()) {
            JsonArray predictions = new JsonArray();
            for (JsonElement e : places) {
                JsonObject place = e.getAsJsonObject();
                String description = place.get("main_text").getAsString() + ", " + place.get("secondary_text").getAsString();
                List<String> words = java.util.Arrays.asList(description.toLowerCase(java.util.Locale.ROOT).split("[\\s,]+"));
                boolean all = true;
                for (String term : params.get("input").toLowerCase(java.util.Locale.ROOT).trim().split("[\\s,]+"))
                    all &= words.stream().anyMatch(w -> w.startsWith(term));
                if (!all) continue;
                JsonObject f = new JsonObject();
                f.add("main_text", place.get("main_text"));
                f.add("secondary_text", place.get("secondary_text"));
                // A prediction carries only place_id, description and structured_formatting,
                // without the terms, types and matched_substrings that the Places web service also
                // returns.
                JsonObject p = new JsonObject();
                p.add("place_id", place.get("place_id"));
                p.addProperty("description", description);
                p.add("structured_formatting", f);
                predictions.add(p);
            }
            out.add("predictions", predictions);
            out.addProperty("status", predictions.size() == 0 ? "ZERO_RESULTS" : "OK");
        } else if (path.equals("/maps/api/place/details/json") && params.get("place_id") != null) {
            out.addProperty("status", "NOT_FOUND");
            for (JsonElement e : places)
                if (e.getAsJsonObject().get("place_id").getAsString().equals(params.get("place_id"))) {
                    JsonObject result = new JsonObject();
                    result.add("place_id", e.getAsJsonObject().get("place_id"));
                    result.add("address_components", e.getAsJsonObject().get("address_components"));
                    out.add("result", result);
                    out.addProperty("status", "OK");
                }
        } else {
            out.addProperty("status", "INVALID_REQUEST");
        }
        send(ex, 200, out);
    }

    /** The events received on /klaviyo/api/track or /klaviyo/api/identify ("track" / "identify"), decoded, oldest first. */
    public List<JsonObject> klaviyoEvents(String call) {
        List<JsonObject> out = new ArrayList<>();
        for (Received r : received("/klaviyo/api/" + call)) {
            JsonObject e = decodeKlaviyo(params(r.query).get("data"));
            if (e != null) out.add(e);
        }
        return out;
    }

    /**
     * The shop's checkout delivery options (the setting belrito.deliveryOptionsUrl points the app's
     * request here): GET /api/checkouts/{token}/delivery_options.json answers {"deliveryOptions": [...]},
     * the data's local pick-up locations (id, name, address); the checkout token is not checked.
     */
    private void deliveryOptions(HttpExchange ex, String method) throws IOException {
        if (!method.equals("GET")) { send(ex, 405, error(405, "Method not allowed")); return; }
        JsonObject out = new JsonObject();
        out.add("deliveryOptions", deliveryOptions.deepCopy());
        send(ex, 200, out);
    }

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
            if (path.equals("/translate")) { weglotTranslate(ex, method, params, body); return; }
            if (path.equals("/langshop/translate")) { langShopTranslate(ex, method, body); return; }
            if (path.startsWith("/projects-settings/")) { weglotSettings(ex, path); return; }
            if (path.equals("/searchspring/api/search/search.json")) { searchSpring(ex, params); return; }
            if (path.equals("/boost/bc-sf-filter/search")) { boostSearch(ex, params); return; }
            if (path.equals("/authenticate/preview") && method.equals("POST")) { authenticatePreview(ex, body); return; }
            if (path.equals("/login/mobile") && method.equals("POST")) { loginMobile(ex, body); return; }
            if (path.equals("/klaviyo/api/track") || path.equals("/klaviyo/api/identify")) { klaviyo(ex, path, params); return; }
            if (path.startsWith("/maps/api/place/")) { places(ex, path, params); return; }
            if (path.matches("/api/checkouts/[^/]+/delivery_options\\.json")) { deliveryOptions(ex, method); return; }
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

    /** The shop's products matching q, as the Storefront stand-in's own search finds them. */
    private JsonArray searchShop(String q) throws IOException {
        JsonArray edges = storefront("{search(query:" + gson.toJson(q) + ",first:250,types:[PRODUCT]){edges{node{...on Product{id,title,handle,vendor,"
                + "priceRange{minVariantPrice{amount,currencyCode}},featuredImage{url}}}}}}").getAsJsonObject("search").getAsJsonArray("edges");
        JsonArray nodes = new JsonArray();
        for (JsonElement e : edges) nodes.add(e.getAsJsonObject().getAsJsonObject("node"));
        return nodes;
    }

    /**
     * SearchSpring's search API (GET api/search/search.json ?siteId=&q=&page=&resultsPerPage=, native
     * results format): a page of results {uid, name, brand, price, imageUrl, url}, its pagination
     * {currentPage, totalPages, totalResults} and a brand facet. A request without the site is refused.
     */
    private void searchSpring(HttpExchange ex, Map<String, String> params) throws IOException {
        if (params.get("siteId") == null || params.get("siteId").isEmpty()) { send(ex, 400, error(400, "Missing siteId")); return; }
        JsonArray nodes = searchShop(params.get("q"));
        int page = params.get("page") != null ? Integer.parseInt(params.get("page")) : 1;
        int size = params.get("resultsPerPage") != null ? Integer.parseInt(params.get("resultsPerPage")) : 24;
        JsonArray results = new JsonArray();
        Map<String, Integer> brands = new LinkedHashMap<>();
        for (int i = 0; i < nodes.size(); i++) {
            JsonObject node = nodes.get(i).getAsJsonObject();
            brands.merge(node.get("vendor").getAsString(), 1, Integer::sum);
            if (i < (page - 1) * size || i >= page * size) continue;
            JsonObject r = new JsonObject();
            r.add("uid", node.get("id"));
            r.add("name", node.get("title"));
            r.add("brand", node.get("vendor"));
            r.add("price", node.getAsJsonObject("priceRange").getAsJsonObject("minVariantPrice").get("amount"));
            if (node.get("featuredImage").isJsonObject()) r.add("imageUrl", node.getAsJsonObject("featuredImage").get("url"));
            r.addProperty("url", "/products/" + node.get("handle").getAsString());
            results.add(r);
        }
        JsonObject pagination = new JsonObject();
        pagination.addProperty("totalResults", nodes.size());
        pagination.addProperty("currentPage", page);
        pagination.addProperty("totalPages", (nodes.size() + size - 1) / size);
        pagination.addProperty("perPage", size);
        JsonArray values = new JsonArray();
        for (Map.Entry<String, Integer> b : brands.entrySet()) {
            JsonObject v = new JsonObject();
            v.addProperty("value", b.getKey());
            v.addProperty("label", b.getKey());
            v.addProperty("count", b.getValue());
            values.add(v);
        }
        JsonObject facet = new JsonObject();
        facet.addProperty("field", "brand");
        facet.addProperty("label", "Brand");
        facet.add("values", values);
        JsonArray facets = new JsonArray();
        facets.add(facet);
        JsonObject out = new JsonObject();
        out.add("pagination", pagination);
        out.add("results", results);
        out.add("facets", facets);
        send(ex, 200, out);
    }

    /**
     * Boost's product filter and search API (GET bc-sf-filter/search ?shop=&q=&page=&limit=): the
     * page's products {id, title, handle, vendor, price_min, images_info [{src}]} and total_product.
     * A request without the shop is refused.
     */
    private void boostSearch(HttpExchange ex, Map<String, String> params) throws IOException {
        if (params.get("shop") == null || params.get("shop").isEmpty()) { send(ex, 400, error(400, "Missing shop")); return; }
        JsonArray nodes = searchShop(params.get("q"));
        int page = params.get("page") != null ? Integer.parseInt(params.get("page")) : 1;
        int limit = params.get("limit") != null ? Integer.parseInt(params.get("limit")) : 24;
        JsonArray products = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(nodes.size(), page * limit); i++) {
            JsonObject node = nodes.get(i).getAsJsonObject();
            JsonObject p = new JsonObject();
            p.add("id", node.get("id"));
            p.add("title", node.get("title"));
            p.add("handle", node.get("handle"));
            p.add("vendor", node.get("vendor"));
            p.add("price_min", node.getAsJsonObject("priceRange").getAsJsonObject("minVariantPrice").get("amount"));
            JsonArray images = new JsonArray();
            if (node.get("featuredImage").isJsonObject()) { JsonObject img = new JsonObject(); img.add("src", node.getAsJsonObject("featuredImage").get("url")); images.add(img); }
            p.add("images_info", images);
            products.add(p);
        }
        JsonObject out = new JsonObject();
        out.addProperty("total_product", nodes.size());
        out.add("products", products);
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
        if (path.equals("/api/chat") || path.startsWith("/api/chat/")) { chat(ex, method, path, params, body, app); return; }
        switch (method + " " + path) {
            case "GET /api/config/initial-data":
                send(ex, 200, translate(app.getAsJsonObject("initialData").deepCopy(), app, lang)); return;
            case "GET /api/config/locales":
                send(ex, 200, app.getAsJsonArray("locales")); return;
            case "GET /api/showcasesV3":
                send(ex, 200, translate(app.getAsJsonArray("showcases").deepCopy(), app, lang)); return;
            case "GET /api/integration/productReview/sortOptions":
                send(ex, 200, app.getAsJsonArray("reviewSortOptions")); return;
            case "POST /api/integration/cartProtection/quote": {
                // the protection provider's quote for the order's subtotal, by the app's "cartProtectionCoverage" terms:
                // a covered currency up to the largest subtotal costs rate x subtotal (at least the minimum premium)
                JsonObject dto = parseObject(body), subtotal = dto == null || !dto.has("subtotal") ? null : dto.getAsJsonObject("subtotal");
                if (subtotal == null || !subtotal.has("amount") || !subtotal.has("currency")) { send(ex, 400, error(400, "Required field 'subtotal' (amount, currency) is not present")); return; }
                JsonObject terms = app.getAsJsonObject("cartProtectionCoverage");
                java.math.BigDecimal amount = new java.math.BigDecimal(subtotal.get("amount").getAsString());
                String currency = subtotal.get("currency").getAsString();
                boolean covered = terms.getAsJsonArray("currencies").contains(new JsonPrimitive(currency))
                        && amount.compareTo(new java.math.BigDecimal(terms.get("maximumSubtotal").getAsString())) <= 0;
                java.math.BigDecimal premium = !covered ? java.math.BigDecimal.ZERO
                        : amount.multiply(new java.math.BigDecimal(terms.get("rate").getAsString())).max(new java.math.BigDecimal(terms.get("minimumPremium").getAsString()));
                JsonObject out = new JsonObject(), money = new JsonObject(), responsible = new JsonObject();
                money.addProperty("amount", premium.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
                money.addProperty("currency", currency);
                responsible.addProperty("type", covered ? "customer" : "no_coverage");
                out.add("premium", money);
                out.add("payment_responsible", responsible);
                send(ex, 200, out); return;
            }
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

    /**
     * The app's chats, each kept under its user's email with its messages (oldest first):
     * GET /api/chat?email= lists the user's chats; POST /api/chat starts one (subject, email, first
     * message); POST /api/chat/{id}/message?email= adds the user's message; DELETE /api/chat/{id}?email=
     * removes the chat. Another user's or an unknown chat is 404; a missing email, subject or text 400.
     */
    private void chat(HttpExchange ex, String method, String path, Map<String, String> params, String body, JsonObject app) throws IOException {
        synchronized (app) {
            if (!app.has("chats")) app.add("chats", new JsonArray());
            JsonArray chats = app.getAsJsonArray("chats");
            if (path.equals("/api/chat")) {
                if (method.equals("GET")) {
                    String email = params.get("email");
                    if (email == null || email.isEmpty()) { send(ex, 400, error(400, "Required parameter 'email' is not present")); return; }
                    JsonArray out = new JsonArray();
                    for (JsonElement c : chats) if (c.getAsJsonObject().get("email").getAsString().equalsIgnoreCase(email)) out.add(c.deepCopy());
                    send(ex, 200, out); return;
                }
                if (!method.equals("POST")) { send(ex, 405, error(405, "Method not allowed")); return; }
                JsonObject in = parseObject(body);
                if (in == null || !has(in, "email") || !has(in, "subject")) { send(ex, 400, error(400, "email and subject are required")); return; }
                JsonArray messages = in.has("messages") && in.get("messages").isJsonArray() ? in.getAsJsonArray("messages") : new JsonArray();
                if (messages.size() != 1 || !has(messages.get(0).getAsJsonObject(), "text")) { send(ex, 400, error(400, "a new chat needs its first message")); return; }
                JsonObject chat = new JsonObject();
                chat.addProperty("id", "chat-" + chatCount.incrementAndGet());
                for (String key : new String[] {"subject", "email", "name", "productId", "type"}) if (in.has(key)) chat.add(key, in.get(key));
                JsonArray stored = new JsonArray();
                stored.add(message(messages.get(0).getAsJsonObject()));
                chat.add("messages", stored);
                chats.add(chat);
                send(ex, 200, chat); return;
            }
            String rest = path.substring("/api/chat/".length());
            String id = decode(rest.endsWith("/message") ? rest.substring(0, rest.length() - "/message".length()) : rest);
            JsonObject chat = null;
            for (JsonElement c : chats) {
                JsonObject o = c.getAsJsonObject();
                if (o.get("id").getAsString().equals(id) && o.get("email").getAsString().equalsIgnoreCase(String.valueOf(params.get("email")))) chat = o;
            }
            if (chat == null) { send(ex, 404, error(404, "No such chat")); return; }
            if (rest.endsWith("/message") && method.equals("POST")) {
                JsonObject in = parseObject(body);
                if (in == null || !has(in, "text")) { send(ex, 400, error(400, "text is required")); return; }
                JsonObject stored = message(in);
                chat.getAsJsonArray("messages").add(stored);
                send(ex, 200, stored); return;
            }
            if (!rest.endsWith("/message") && method.equals("DELETE")) {
                chats.remove(chat);
                send(ex, 200, null); return;
            }
            send(ex, 405, error(405, "Method not allowed"));
        }
    }

    /** A message the user sent, as stored: its text with a new id, the sender "user" and the time. */
    private JsonObject message(JsonObject in) {
        JsonObject m = new JsonObject();
        m.addProperty("id", "msg-" + chatCount.incrementAndGet());
        m.add("text", in.get("text"));
        m.addProperty("sender", "user");
        m.addProperty("date", java.time.Instant.now().toString());
        return m;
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
