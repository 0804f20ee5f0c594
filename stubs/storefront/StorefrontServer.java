// Stands in for the hosted store's Storefront GraphQL API, on loopback, for runs and tests.
package storefront;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import graphql.ExecutionInput;
import graphql.ExecutionResult;
import graphql.GraphQL;
import graphql.GraphQLContext;
import graphql.GraphqlErrorBuilder;
import graphql.execution.CoercedVariables;
import graphql.execution.DataFetcherResult;
import graphql.language.Argument;
import graphql.language.BooleanValue;
import graphql.language.Directive;
import graphql.language.EnumValue;
import graphql.language.FloatValue;
import graphql.language.IntValue;
import graphql.language.StringValue;
import graphql.language.Value;
import graphql.language.VariableReference;
import graphql.schema.Coercing;
import graphql.schema.CoercingParseLiteralException;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;
import graphql.schema.GraphQLNamedType;
import graphql.schema.GraphQLObjectType;
import graphql.schema.GraphQLScalarType;
import graphql.schema.GraphQLSchema;
import graphql.schema.GraphQLType;
import graphql.schema.GraphQLTypeUtil;
import graphql.schema.TypeResolver;
import graphql.schema.idl.FieldWiringEnvironment;
import graphql.schema.idl.InterfaceWiringEnvironment;
import graphql.schema.idl.RuntimeWiring;
import graphql.schema.idl.SchemaGenerator;
import graphql.schema.idl.SchemaParser;
import graphql.schema.idl.UnionWiringEnvironment;
import graphql.schema.idl.WiringFactory;

import static storefront.StorefrontStore.list;
import static storefront.StorefrontStore.lower;
import static storefront.StorefrontStore.map;
import static storefront.StorefrontStore.str;

/**
 * A loopback HTTP server that executes the app's Storefront queries and mutations with graphql-java
 * against {@link StorefrontStore}. POST {base}/api/{version}/graphql.json with {"query", "variables",
 * "operationName"} (or an application/graphql body) answers {"data", "errors"} like the hosted store:
 * gid ids, connections with cursors and pageInfo, sort keys, search syntax, product filters and
 * facets, @inContext(country:, language:) prices and localization, and the customer token, profile
 * and address mutations. GET {base}/cdn/... serves a small PNG for every image URL, and the
 * onlineStoreUrl paths (/products/{handle}, /pages/{handle} ...) a plain HTML page.
 * <pre>
 *   StorefrontServer server = new StorefrontServer();
 *   String shopDomain = server.start();   // "http://127.0.0.1:PORT", the app's shop domain
 *   ...
 *   server.stop();
 * </pre>
 */
public final class StorefrontServer {
    public static final String SCHEMA = "/storefront/schema.graphqls";
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final List<String> SEARCH_TYPES = List.of("PRODUCT", "PAGE", "ARTICLE");

    private final StorefrontStore store;
    private final GraphQL graphQL;
    private final Set<String> nodeTypes = new HashSet<>();
    private final Map<String, DataFetcher<?>> special = new HashMap<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private volatile String base = "";
    private volatile String requiredToken;
    private HttpServer http;
    private ExecutorService pool;

    /** Thrown by resolvers for a GraphQL error with the given message (the field becomes null). */
    static final class Bad extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Bad(String message) {
            super(message);
        }
    }

    public StorefrontServer() {
        this(StorefrontStore.load());
    }

    public StorefrontServer(StorefrontStore store) {
        this.store = store;
        wire();
        TypeResolver byType = env -> env.getSchema().getObjectType((String) map(env.getObject()).get("_type"));
        DataFetcher<Object> fetcher = this::fetch;
        RuntimeWiring.Builder wiring = RuntimeWiring.newRuntimeWiring().wiringFactory(new WiringFactory() {
            @Override
            public boolean providesTypeResolver(InterfaceWiringEnvironment e) {
                return true;
            }

            @Override
            public TypeResolver getTypeResolver(InterfaceWiringEnvironment e) {
                return byType;
            }

            @Override
            public boolean providesTypeResolver(UnionWiringEnvironment e) {
                return true;
            }

            @Override
            public TypeResolver getTypeResolver(UnionWiringEnvironment e) {
                return byType;
            }

            @Override
            public boolean providesDataFetcher(FieldWiringEnvironment e) {
                return true;
            }

            @Override
            public DataFetcher<?> getDataFetcher(FieldWiringEnvironment e) {
                return fetcher;
            }
        });
        wiring.scalar(scalar("URL", v -> v.startsWith("/") ? base + v : v));
        for (String name : new String[]{"HTML", "DateTime", "JSON", "Color"})
            wiring.scalar(scalar(name, v -> v));
        wiring.scalar(scalar("Decimal", v -> decimal(new BigDecimal(v))));
        wiring.scalar(scalar("UnsignedInt64", v -> v));
        GraphQLSchema schema = new SchemaGenerator().makeExecutableSchema(new SchemaParser().parse(resource(SCHEMA)), wiring.build());
        for (GraphQLObjectType t : schema.getImplementations(schema.getTypeAs("Node")))
            nodeTypes.add(t.getName());
        graphQL = GraphQL.newGraphQL(schema).build();
    }

    // ---- Running ----

    /** Starts on an ephemeral loopback port; returns the base URL "http://127.0.0.1:PORT". */
    public String start() throws IOException {
        return start(0);
    }

    public synchronized String start(int port) throws IOException {
        if (http != null)
            return base;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "storefront-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        return base;
    }

    public synchronized void stop() {
        if (http == null)
            return;
        http.stop(0);
        pool.shutdownNow();
        http = null;
    }

    public String baseUrl() {
        return base;
    }

    public StorefrontStore store() {
        return store;
    }

    /** When set, requests without this X-Shopify-Storefront-Access-Token get HTTP 401 (by default any token is taken). */
    public void requireToken(String token) {
        requiredToken = token;
    }

    /** The query texts received so far, oldest first. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** Executes a query or mutation without HTTP; returns {"data", "errors"} as sent over the wire. */
    public Map<String, Object> execute(String query) {
        return execute(query, null, null);
    }

    public Map<String, Object> execute(String query, Map<String, Object> variables, String operationName) {
        synchronized (requests) {
            requests.add(query);
        }
        ExecutionInput.Builder in = ExecutionInput.newExecutionInput().query(query);
        if (variables != null)
            in.variables(variables);
        if (operationName != null)
            in.operationName(operationName);
        ExecutionResult r;
        synchronized (store) {
            r = graphQL.execute(in.build());
        }
        return r.toSpecification();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.matches("/api/([^/]+/)?graphql(\\.json)?")) {
                if (!"POST".equals(ex.getRequestMethod())) {
                    send(ex, 405, "text/plain", "Method Not Allowed");
                    return;
                }
                if (requiredToken != null && !requiredToken.equals(ex.getRequestHeaders().getFirst("X-Shopify-Storefront-Access-Token"))) {
                    send(ex, 401, "application/json", "{\"errors\":\"[API] Invalid API key or access token (unrecognized login or wrong password)\"}");
                    return;
                }
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                String query;
                Map<String, Object> variables = null;
                String operation = null;
                if (type != null && type.startsWith("application/graphql")) {
                    query = body;
                } else {
                    JsonObject o;
                    try {
                        o = JsonParser.parseString(body).getAsJsonObject();
                    } catch (RuntimeException notJson) {
                        o = new JsonObject();
                    }
                    JsonElement q = o.get("query");
                    if (q == null || !q.isJsonPrimitive()) {
                        send(ex, 400, "application/json", "{\"errors\":{\"query\":\"Required parameter missing or invalid\"}}");
                        return;
                    }
                    query = q.getAsString();
                    if (o.get("variables") != null && o.get("variables").isJsonObject())
                        variables = map(StorefrontStore.plain(o.get("variables")));
                    if (o.get("operationName") != null && o.get("operationName").isJsonPrimitive())
                        operation = o.get("operationName").getAsString();
                }
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(execute(query, variables, operation)));
            } else if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/cdn/") && path.matches(".*\\.(png|jpe?g|webp|gif)")) {
                Map<String, String> q = params(ex.getRequestURI().getRawQuery());
                // The image is generated, not stored: a solid-colour PNG whose colour comes from
                // the path's hash, sized by the width and height parameters clamped to 1..512
                // (width defaults to 64, height to the width). For example, ?width=1000 gives a
                // 512×512 square. The hosted CDN returns the stored picture itself. Here the crop
                // and format parameters are never read, and the body is PNG even when the path
                // ends in .jpg or .webp.
                int w = clamp(q.get("width"), 64), h = clamp(q.get("height"), w);
                ex.getResponseHeaders().set("Content-Type", "image/png");
                byte[] png = png(w, h, path.hashCode() & 0xffffff | 0x404040);
                ex.sendResponseHeaders(200, png.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(png);
                }
            } else if ("GET".equals(ex.getRequestMethod()) && storePage(path) != null) {
                send(ex, 200, "text/html; charset=utf-8", storePage(path));
            } else {
                send(ex, 404, "text/plain", "Not Found");
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", "Stand-in failure: " + e);
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    /** A plain page for a product, collection, page, blog, article or policy URL, or null. */
    private String storePage(String path) {
        // The hosted store renders these URLs with its theme. Here the page is bare: a title
        // heading followed by the object's descriptionHtml, body and contentHtml joined as they
        // are. Any checkouts path is handed to checkoutPage instead.
        String[] p = path.split("/");
        Map<String, Object> o = null;
        if (p.length == 3 && p[1].equals("products"))
            o = store.byHandle(store.products, p[2]);
        else if (p.length == 3 && p[1].equals("collections"))
            o = store.byHandle(store.collections, p[2]);
        else if (p.length == 3 && p[1].equals("pages"))
            o = store.byHandle(store.pages, p[2]);
        else if (p.length == 3 && p[1].equals("blogs"))
            o = store.byHandle(store.blogs, p[2]);
        else if (p.length == 4 && p[1].equals("blogs"))
            o = store.byHandle(store.articles, p[3]);
        else if (p.length == 3 && p[1].equals("policies"))
            for (String k : new String[]{"privacyPolicy", "refundPolicy", "shippingPolicy", "termsOfService"})
                if (store.shop.get(k) != null && p[2].equals(map(store.shop.get(k)).get("handle")))
                    o = map(store.shop.get(k));
        if (p.length >= 3 && p[1].equals("checkouts"))
            return checkoutPage(p);
        if (o == null)
            return null;
        String body = str(o.get("descriptionHtml")) + str(o.get("body")) + str(o.get("contentHtml"));
        return "<!doctype html><html><head><meta charset=\"utf-8\"><title>" + StorefrontStore.escape(str(o.get("title")))
                + "</title></head><body><h1>" + StorefrontStore.escape(str(o.get("title"))) + "</h1>" + body + "</body></html>";
    }

    /**
     * The web checkout of a checkout's webUrl (/checkouts/{n}?key=…): the delivery choice (ship or
     * pick up, with a continue button), its total and a pay link to
     * /checkouts/{n}/thank_you, which places the order (the checkout gets completedAt and an orderStatusUrl).
     */
    private String checkoutPage(String[] p) {
        synchronized (store) {
            Map<String, Object> c = store.get(StorefrontStore.GID + "Checkout/" + p[2]);
            if (c == null || p.length > 4 || p.length == 4 && !p[3].equals("thank_you"))
                return null;
            String title = "Checkout", body;
            if (p.length == 4) {
                // Unlike the hosted checkout, no payment is taken. A plain GET of
                // /checkouts/{n}/thank_you completes the order on its own. putIfAbsent keeps the
                // first completedAt and orderStatusUrl, so opening the page again does not move
                // the completion time.
                c.putIfAbsent("completedAt", java.time.Instant.now().truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString());
                c.putIfAbsent("orderStatusUrl", "/checkouts/" + p[2] + "/thank_you");
                title = "Thank you";
                body = "<p>Your order is placed.</p>";
            } else {
                // the contact step's delivery choice (ship or local pick-up) and its continue button, which the app's scripts click
                body = "<p><label><input type=\"radio\" name=\"delivery\" id=\"checkout_id_delivery-shipping\" checked>Ship</label>"
                        + "<label><input type=\"radio\" name=\"delivery\" id=\"checkout_id_delivery-pickup\">Pick up</label>"
                        + "<button type=\"button\" id=\"continue_button\">Continue</button></p>"
                        + "<p>Total: " + c.get("totalPrice") + " " + store.shop.get("currencyCode") + "</p><a id=\"pay\" href=\"/checkouts/" + p[2] + "/thank_you\">Pay now</a>";
            }
            return "<!doctype html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>";
        }
    }

    // ---- Resolving ----

    private Object fetch(DataFetchingEnvironment env) throws Exception {
        try {
            String name = env.getField().getName();
            DataFetcher<?> f = special.get(((GraphQLNamedType) env.getParentType()).getName() + "." + name);
            if (f == null)
                f = special.get("*." + name);
            if (f != null)
                return f.get(env);
            return generic(env, env.getSource() instanceof Map ? map(env.getSource()).get(name) : null);
        } catch (Bad e) {
            return DataFetcherResult.newResult().error(GraphqlErrorBuilder.newError(env).message(e.getMessage()).build()).build();
        }
    }

    /** A field read from its map: references resolved, money priced, lists turned into connections. */
    private Object generic(DataFetchingEnvironment env, Object v) {
        GraphQLType type = GraphQLTypeUtil.unwrapAll(env.getFieldType());
        String name = ((GraphQLNamedType) type).getName();
        if (name.endsWith("Connection"))
            return connection(env, resolveAll(v), null, null, null);
        if (name.equals("MoneyV2"))
            return money(env, v);
        Integer truncate = env.getArgument("truncateAt");
        if (v instanceof String && truncate != null)
            return StorefrontStore.truncate((String) v, truncate);
        Integer first = env.getArgument("first");
        if (v instanceof List && first != null && list(v).size() > first)
            v = new ArrayList<>(list(v).subList(0, Math.max(0, first)));
        if (GraphQLTypeUtil.isLeaf(type))
            return v;
        return resolve(v);
    }

    private Object resolve(Object v) {
        if (v instanceof String && ((String) v).startsWith("gid://"))
            return store.get((String) v);
        if (v instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object o : list(v))
                out.add(resolve(o));
            return out;
        }
        return v;
    }

    private List<Object> resolveAll(Object v) {
        List<Object> out = new ArrayList<>();
        for (Object o : list(v)) {
            Object r = resolve(o);
            if (r != null)
                out.add(r);
        }
        return out;
    }

    /** Filters by the query argument, sorts by sortKey/reverse (or the given ones) and pages. */
    private Map<String, Object> connection(DataFetchingEnvironment env, List<Object> items, String sortKey, Boolean reverse, List<Object> facets) {
        String q = env.getArgument("query");
        if (q != null && !q.isBlank()) {
            Predicate<Map<String, Object>> p = store.parseQuery(q);
            List<Object> kept = new ArrayList<>();
            for (Object o : items)
                if (o instanceof Map && p.test(map(o)))
                    kept.add(o);
            items = kept;
        }
        String key = sortKey != null ? sortKey : env.getArgument("sortKey");
        boolean rev = reverse != null ? reverse : Boolean.TRUE.equals(env.getArgument("reverse"));
        return page(env, store.sort(items, key, rev), facets);
    }

    /** first/after/last/before over the whole list; cursors name the item (its id), so they survive sorting. */
    private Map<String, Object> page(DataFetchingEnvironment env, List<Object> items, List<Object> facets) {
        Integer first = env.getArgument("first"), last = env.getArgument("last");
        String after = env.getArgument("after"), before = env.getArgument("before");
        if (first == null && last == null)
            throw new Bad("you must provide one of first or last");
        if (first != null && (first < 0 || first > 250) || last != null && (last < 0 || last > 250))
            throw new Bad("The first and last arguments accept values between 0 and 250");
        int from = 0, to = items.size();
        if (after != null)
            from = cursorIndex(items, after) + 1;
        if (before != null)
            to = cursorIndex(items, before);
        to = Math.max(from, to);
        if (first != null && to - from > first)
            to = from + first;
        if (last != null && to - from > last)
            from = to - last;
        List<Object> edges = new ArrayList<>(), nodes = new ArrayList<>();
        for (int i = from; i < to; i++) {
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("cursor", cursor(items.get(i), i));
            e.put("node", items.get(i));
            edges.add(e);
            nodes.add(items.get(i));
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("hasNextPage", to < items.size());
        info.put("hasPreviousPage", from > 0);
        info.put("startCursor", edges.isEmpty() ? null : map(edges.get(0)).get("cursor"));
        info.put("endCursor", edges.isEmpty() ? null : map(edges.get(edges.size() - 1)).get("cursor"));
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("edges", edges);
        c.put("nodes", nodes);
        c.put("pageInfo", info);
        c.put("totalCount", items.size());
        c.put("filters", facets == null ? new ArrayList<>() : facets);
        c.put("productFilters", facets == null ? new ArrayList<>() : facets);
        return c;
    }

    private static String cursor(Object item, int index) {
        String key = item instanceof Map && map(item).get("id") != null ? "id:" + map(item).get("id")
                : item instanceof String ? "s:" + item : "i:" + index;
        return Base64.getEncoder().encodeToString(key.getBytes(StandardCharsets.UTF_8));
    }

    private static int cursorIndex(List<Object> items, String cursor) {
        for (int i = 0; i < items.size(); i++)
            if (cursor(items.get(i), i).equals(cursor))
                return i;
        throw new Bad("Invalid cursor " + cursor);
    }

    // ---- Context: @inContext(country:, language:) ----

    private String directiveArg(DataFetchingEnvironment env, String name) {
        if (env.getOperationDefinition() == null)
            return null;
        for (Directive d : env.getOperationDefinition().getDirectives()) {
            Argument a = d.getName().equals("inContext") ? d.getArgument(name) : null;
            Value<?> v = a == null ? null : a.getValue();
            if (v instanceof EnumValue)
                return ((EnumValue) v).getName();
            if (v instanceof StringValue)
                return ((StringValue) v).getValue();
            if (v instanceof VariableReference && env.getVariables().get(((VariableReference) v).getName()) != null)
                return env.getVariables().get(((VariableReference) v).getName()).toString();
        }
        return null;
    }

    private Map<String, Object> contextCountry(DataFetchingEnvironment env) {
        String code = directiveArg(env, "country");
        Map<String, Object> fallback = null;
        for (Object o : list(store.localization.get("countries"))) {
            if (map(o).get("isoCode").equals(code))
                return map(o);
            if (map(o).get("isoCode").equals(store.localization.get("defaultCountry")))
                fallback = map(o);
        }
        return fallback;
    }

    private String contextLanguage(DataFetchingEnvironment env) {
        String code = directiveArg(env, "language");
        for (Object o : list(store.localization.get("languages")))
            if (map(o).get("isoCode").equals(code))
                return code;
        return str(store.localization.get("defaultLanguage"));
    }

    private String contextCurrency(DataFetchingEnvironment env) {
        String currency = str(contextCountry(env).get("currency"));
        return list(store.shop.get("enabledPresentmentCurrencies")).contains(currency) ? currency : str(store.shop.get("currencyCode"));
    }

    /** A price in the shop currency, shown in the context country's currency (at the rate in shop.json). */
    private Object money(DataFetchingEnvironment env, Object v) {
        if (v == null || v instanceof Map)
            return v;
        String currency = contextCurrency(env);
        Map<String, Object> c = map(map(store.localization.get("currencies")).get(currency));
        BigDecimal rate = c == null ? BigDecimal.ONE : new BigDecimal(str(c.get("rate")));
        // The hosted store converts with its own exchange rates. Here the conversion is a fixed
        // multiplication by the currency's rate from the localization data, rounded half-up to two
        // places. For example, 10.00 at a rate of 1.25 gives 12.50. A currency missing from that
        // data is priced at rate 1, so the shop-currency amount is simply relabelled.
        return StorefrontStore.money(new BigDecimal(v.toString()).multiply(rate).setScale(2, RoundingMode.HALF_UP), currency);
    }

    private Map<String, Object> language(String code) {
        for (Object o : list(store.localization.get("languages")))
            if (map(o).get("isoCode").equals(code))
                return map(o);
        return kv("isoCode", code, "name", code, "endonymName", code);
    }

    private Map<String, Object> country(Map<String, Object> c) {
        Map<String, Object> cur = map(map(store.localization.get("currencies")).get(str(c.get("currency"))));
        List<Object> langs = new ArrayList<>();
        for (Object l : list(c.get("languages")))
            langs.add(language(str(l)));
        Map<String, Object> market = new LinkedHashMap<>(map(c.get("market")));
        market.put("_type", "Market");
        market.putIfAbsent("metafields", new ArrayList<>());
        return kv("isoCode", c.get("isoCode"), "name", c.get("name"), "unitSystem", c.getOrDefault("unitSystem", "METRIC_SYSTEM"),
                "currency", kv("isoCode", c.get("currency"), "name", cur == null ? c.get("currency") : cur.get("name"), "symbol", cur == null ? c.get("currency") : cur.get("symbol")),
                "availableLanguages", langs, "market", market);
    }

    // ---- The fields that need more than a map read ----

    private void on(String field, DataFetcher<?> f) {
        special.put(field, f);
    }

    private void wire() {
        // Query root
        on("QueryRoot.shop", env -> shop());
        on("QueryRoot.localization", env -> {
            Map<String, Object> current = country(contextCountry(env));
            List<Object> all = new ArrayList<>();
            for (Object o : list(store.localization.get("countries")))
                all.add(country(map(o)));
            List<Object> langs = new ArrayList<>();
            for (Object o : list(store.localization.get("languages")))
                langs.add(map(o));
            return kv("availableCountries", all, "availableLanguages", langs, "country", current,
                    "language", language(contextLanguage(env)), "market", current.get("market"));
        });
        on("QueryRoot.node", env -> node(env.getArgument("id")));
        on("QueryRoot.nodes", env -> {
            List<String> ids = env.getArgument("ids");
            if (ids.size() > 250)
                throw new Bad("The ids argument accepts at most 250 ids");
            List<Object> out = new ArrayList<>();
            for (String id : ids)
                out.add(node(id));
            return out;
        });
        on("QueryRoot.product", env -> byIdOrHandle(env, store.products, "Product"));
        on("QueryRoot.productByHandle", env -> store.byHandle(store.products, env.getArgument("handle")));
        on("QueryRoot.products", env -> connection(env, new ArrayList<>(store.products), null, null, null));
        on("QueryRoot.productRecommendations", env -> recommendations(env.getArgument("productId"), env.getArgument("intent")));
        on("QueryRoot.productTags", env -> strings(env, p -> list(p.get("tags"))));
        on("QueryRoot.productTypes", env -> strings(env, p -> List.of(p.get("productType"))));
        on("QueryRoot.collection", env -> byIdOrHandle(env, store.collections, "Collection"));
        on("QueryRoot.collectionByHandle", env -> store.byHandle(store.collections, env.getArgument("handle")));
        on("QueryRoot.collections", env -> connection(env, new ArrayList<>(store.collections), null, null, null));
        on("QueryRoot.page", env -> byIdOrHandle(env, store.pages, "Page"));
        on("QueryRoot.pageByHandle", env -> store.byHandle(store.pages, env.getArgument("handle")));
        on("QueryRoot.pages", env -> connection(env, new ArrayList<>(store.pages), null, null, null));
        on("QueryRoot.blog", env -> byIdOrHandle(env, store.blogs, "Blog"));
        on("QueryRoot.blogByHandle", env -> store.byHandle(store.blogs, env.getArgument("handle")));
        on("QueryRoot.blogs", env -> connection(env, new ArrayList<>(store.blogs), null, null, null));
        on("QueryRoot.article", env -> typed(node(env.getArgument("id")), "Article"));
        on("QueryRoot.articles", env -> connection(env, new ArrayList<>(store.articles), null, null, null));
        on("QueryRoot.customer", env -> store.customerForToken(env.getArgument("customerAccessToken")));
        on("QueryRoot.search", this::search);
        on("QueryRoot.predictiveSearch", this::predictiveSearch);

        // Products and variants
        on("Product.availableForSale", env -> store.productAvailable(map(env.getSource())));
        on("Product.totalInventory", env -> store.totalInventory(map(env.getSource())));
        on("Product.priceRange", env -> range(map(env.getSource()), "price"));
        on("Product.compareAtPriceRange", env -> range(map(env.getSource()), "compareAtPrice"));
        on("Product.variantBySelectedOptions", this::variantBySelectedOptions);
        on("ProductVariant.availableForSale", env -> StorefrontStore.variantAvailable(map(env.getSource())));
        on("ProductVariant.currentlyNotInStock", env -> StorefrontStore.qty(map(env.getSource())) <= 0 && StorefrontStore.variantAvailable(map(env.getSource())));
        on("ProductVariant.priceV2", env -> money(env, map(env.getSource()).get("price")));
        on("ProductVariant.compareAtPriceV2", env -> money(env, map(env.getSource()).get("compareAtPrice")));
        on("Collection.products", this::collectionProducts);
        on("Blog.articleByHandle", env -> {
            for (Object a : resolveAll(map(env.getSource()).get("articles")))
                if (map(a).get("handle").equals(env.getArgument("handle")))
                    return a;
            return null;
        });

        // Images: paths on the stand-in, with the transform as width/height parameters
        on("Image.url", env -> imageUrl(env, env.getArgument("transform")));
        on("Image.src", env -> imageUrl(env, null));
        on("Image.originalSrc", env -> imageUrl(env, null));
        on("Image.transformedSrc", env -> imageUrl(env, kv("maxWidth", env.getArgument("maxWidth"), "maxHeight", env.getArgument("maxHeight"), "crop", env.getArgument("crop"))));

        // Metafields on every type that has them
        on("*.metafield", env -> {
            for (Object o : list(map(env.getSource()).get("metafields"))) {
                Map<String, Object> m = map(o);
                if (m.get("key").equals(env.getArgument("key")) && (env.getArgument("namespace") == null || m.get("namespace").equals(env.getArgument("namespace"))))
                    return m;
            }
            return null;
        });
        on("*.metafields", env -> {
            List<Object> out = new ArrayList<>();
            for (Object id : list(env.getArgument("identifiers"))) {
                Map<String, Object> found = null;
                for (Object o : list(map(env.getSource()).get("metafields")))
                    if (map(o).get("key").equals(map(id).get("key")) && (map(id).get("namespace") == null || map(o).get("namespace").equals(map(id).get("namespace"))))
                        found = map(o);
                out.add(found);
            }
            return out;
        });
        on("Metafield.reference", env -> {
            Map<String, Object> m = map(env.getSource());
            return str(m.get("type")).endsWith("_reference") ? store.get(str(m.get("value"))) : null;
        });

        // Customers
        on("Customer.displayName", env -> {
            Map<String, Object> c = map(env.getSource());
            String name = (str(c.get("firstName")) + " " + str(c.get("lastName"))).trim();
            return name.isEmpty() ? str(c.get("email")) : name;
        });
        on("Customer.numberOfOrders", env -> String.valueOf(list(map(env.getSource()).get("orders")).size()));
        on("MailingAddress.name", env -> (str(map(env.getSource()).get("firstName")) + " " + str(map(env.getSource()).get("lastName"))).trim());
        on("MailingAddress.countryCode", env -> map(env.getSource()).get("countryCodeV2"));
        on("MailingAddress.formattedArea", env -> formattedArea(map(env.getSource())));
        on("MailingAddress.formatted", env -> {
            Map<String, Object> a = map(env.getSource());
            List<String> lines = new ArrayList<>();
            if (Boolean.TRUE.equals(env.getArgument("withName")))
                lines.add((str(a.get("firstName")) + " " + str(a.get("lastName"))).trim());
            if (!Boolean.FALSE.equals(env.getArgument("withCompany")))
                lines.add(str(a.get("company")));
            lines.add(str(a.get("address1")));
            lines.add(str(a.get("address2")));
            lines.add((str(a.get("city")) + " " + str(a.get("provinceCode")) + " " + str(a.get("zip"))).trim().replaceAll("\\s+", " "));
            lines.add(str(a.get("country")));
            lines.removeIf(String::isEmpty);
            return lines;
        });

        // Checkouts (the totals are worked out by the store)
        on("Checkout.currencyCode", this::contextCurrency);
        on("Mutation.checkoutCreate", env -> {
            Map<String, Object> in = env.getArgument("input");
            Map<String, Object> buyer = in.get("buyerIdentity") != null ? map(in.get("buyerIdentity")) : null;
            Map<String, Object> c = store.createCheckout(list(in.get("lineItems")), buyer != null ? str(buyer.get("countryCode")) : str(store.localization.get("defaultCountry")));
            return kv("checkout", c, "checkoutUserErrors", List.of(), "userErrors", List.of());
        });
        on("Mutation.checkoutLineItemsReplace", env -> {
            Map<String, Object> c = checkout(env);
            return c == null ? kv("checkout", null, "userErrors", errors("INVALID", List.of("checkoutId"), "Checkout does not exist"))
                    : kv("checkout", c, "userErrors", store.replaceLines(c, env.getArgument("lineItems")));
        });
        on("Mutation.checkoutDiscountCodeApplyV2", env -> checkoutChange(env, c -> store.applyDiscount(c, env.getArgument("discountCode"))));
        on("Mutation.checkoutDiscountCodeRemove", env -> checkoutChange(env, c -> {
            store.removeDiscount(c);
            return null;
        }));
        on("Mutation.checkoutGiftCardsAppend", env -> checkoutChange(env, c -> store.appendGiftCards(c, env.getArgument("giftCardCodes"))));
        on("Mutation.checkoutGiftCardRemoveV2", env -> checkoutChange(env, c -> store.removeGiftCard(c, decodeId(env.getArgument("appliedGiftCardId"))) ? null
                : StorefrontStore.userError("GIFT_CARD_NOT_FOUND", List.of("appliedGiftCardId"), "Applied gift card does not exist")));
        on("Mutation.checkoutShippingAddressUpdateV2", env -> checkoutChange(env, c -> store.setShippingAddress(c, env.getArgument("shippingAddress"))));
        on("Mutation.checkoutShippingLineUpdate", env -> checkoutChange(env, c -> store.setShippingLine(c, env.getArgument("shippingRateHandle"))));
        on("Mutation.checkoutAttributesUpdateV2", env -> checkoutChange(env, c -> {
            Map<String, Object> in = env.getArgument("input");
            if (in.containsKey("note"))
                c.put("note", in.get("note"));
            if (in.get("customAttributes") != null)
                c.put("customAttributes", new ArrayList<>(list(in.get("customAttributes"))));
            return null;
        }));
        on("Checkout.availableShippingRates", env -> store.shippingRates(map(env.getSource())));
        // The checkout is the customer's from now on: it takes the customer's email.
        on("Mutation.checkoutCustomerAssociateV2", env -> checkoutChange(env, c -> {
            Map<String, Object> customer = store.customerForToken(env.getArgument("customerAccessToken"));
            if (customer == null)
                return StorefrontStore.userError("INVALID", List.of("customerAccessToken"), "Customer access token is invalid");
            c.put("email", customer.get("email"));
            return null;
        }));

        // Mutations
        on("Mutation.customerAccessTokenCreate", env -> {
            Map<String, Object> in = env.getArgument("input");
            Map<String, Object> c = store.customerByEmail(str(in.get("email")));
            if (c == null || !str(c.get("password")).equals(in.get("password"))) {
                List<Object> errors = errors("UNIDENTIFIED_CUSTOMER", null, "Unidentified customer");
                return kv("customerAccessToken", null, "customerUserErrors", errors, "userErrors", errors);
            }
            return kv("customerAccessToken", store.createToken(c), "customerUserErrors", List.of(), "userErrors", List.of());
        });
        on("Mutation.customerAccessTokenRenew", env -> {
            Map<String, Object> t = store.renewToken(env.getArgument("customerAccessToken"));
            return kv("customerAccessToken", t, "userErrors", t != null ? List.of() : errors(null, List.of("customerAccessToken"), "access token does not exist"));
        });
        on("Mutation.customerAccessTokenDelete", env -> {
            String token = env.getArgument("customerAccessToken");
            Map<String, Object> t = store.tokens.remove(token);
            if (t == null)
                return kv("deletedAccessToken", null, "deletedCustomerAccessTokenId", null, "userErrors", errors(null, List.of("customerAccessToken"), "access token does not exist"));
            return kv("deletedAccessToken", token, "deletedCustomerAccessTokenId", Integer.toHexString(token.hashCode()), "userErrors", List.of());
        });
        on("Mutation.customerCreate", env -> {
            Map<String, Object> in = env.getArgument("input");
            List<Object> errors = new ArrayList<>();
            String email = str(in.get("email")).trim(), password = str(in.get("password"));
            if (email.isEmpty())
                errors.addAll(errors("BLANK", List.of("input", "email"), "Email can't be blank"));
            else if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
                errors.addAll(errors("INVALID", List.of("input", "email"), "Email is invalid"));
            else if (store.customerByEmail(email) != null)
                errors.addAll(errors("TAKEN", List.of("input", "email"), "Email has already been taken"));
            if (password.length() < 5)
                errors.addAll(errors(password.isEmpty() ? "BLANK" : "TOO_SHORT", List.of("input", "password"),
                        password.isEmpty() ? "Password can't be blank" : "Password is too short (minimum is 5 characters)"));
            if (!errors.isEmpty())
                return kv("customer", null, "customerUserErrors", errors, "userErrors", errors);
            return kv("customer", store.createCustomer(in), "customerUserErrors", List.of(), "userErrors", List.of());
        });
        on("Mutation.customerUpdate", env -> {
            Map<String, Object> c = store.customerForToken(env.getArgument("customerAccessToken"));
            if (c == null)
                return tokenInvalid("customer", null, "customerAccessToken", null);
            Map<String, Object> in = env.getArgument("customer");
            List<Object> errors = new ArrayList<>();
            if (in.get("email") != null && store.customerByEmail(str(in.get("email"))) != null && store.customerByEmail(str(in.get("email"))) != c)
                errors.addAll(errors("TAKEN", List.of("customer", "email"), "Email has already been taken"));
            if (in.get("password") != null && str(in.get("password")).length() < 5)
                errors.addAll(errors("TOO_SHORT", List.of("customer", "password"), "Password is too short (minimum is 5 characters)"));
            if (!errors.isEmpty())
                return kv("customer", null, "customerAccessToken", null, "customerUserErrors", errors, "userErrors", errors);
            for (String k : new String[]{"email", "firstName", "lastName", "phone", "acceptsMarketing", "password"})
                if (in.containsKey(k))
                    c.put(k, in.get(k));
            store.touch(c);
            Map<String, Object> token = null;
            if (in.get("password") != null) {
                store.revokeTokens(c);
                token = store.createToken(c);
            }
            return kv("customer", c, "customerAccessToken", token, "customerUserErrors", List.of(), "userErrors", List.of());
        });
        on("Mutation.customerRecover", env -> {
            String email = env.getArgument("email");
            if (store.customerByEmail(email) == null) {
                List<Object> errors = errors("UNIDENTIFIED_CUSTOMER", List.of("email"), "Could not find customer");
                return kv("customerUserErrors", errors, "userErrors", errors);
            }
            // The hosted store emails a reset link to the customer. Here nothing is sent. The
            // address is only appended to store.recoveryEmails, where a test can read it.
            store.recoveryEmails.add(email);
            return kv("customerUserErrors", List.of(), "userErrors", List.of());
        });
        on("Mutation.customerAddressCreate", env -> {
            Map<String, Object> c = store.customerForToken(env.getArgument("customerAccessToken"));
            if (c == null)
                return tokenInvalid("customerAddress", null, null, null);
            Map<String, Object> in = env.getArgument("address");
            if (badCountry(in))
                return kv("customerAddress", null, "customerUserErrors", countryError(), "userErrors", countryError());
            return kv("customerAddress", store.addAddress(c, in), "customerUserErrors", List.of(), "userErrors", List.of());
        });
        on("Mutation.customerAddressUpdate", env -> {
            Map<String, Object> c = store.customerForToken(env.getArgument("customerAccessToken"));
            if (c == null)
                return tokenInvalid("customerAddress", null, null, null);
            Map<String, Object> a = store.findAddress(c, env.getArgument("id"));
            if (a == null) {
                List<Object> errors = errors("NOT_FOUND", List.of("id"), "Address does not exist");
                return kv("customerAddress", null, "customerUserErrors", errors, "userErrors", errors);
            }
            Map<String, Object> in = env.getArgument("address");
            if (badCountry(in))
                return kv("customerAddress", null, "customerUserErrors", countryError(), "userErrors", countryError());
            store.updateAddress(c, a, in);
            return kv("customerAddress", a, "customerUserErrors", List.of(), "userErrors", List.of());
        });
        on("Mutation.customerAddressDelete", env -> {
            Map<String, Object> c = store.customerForToken(env.getArgument("customerAccessToken"));
            if (c == null)
                return tokenInvalid("deletedCustomerAddressId", null, null, null);
            Map<String, Object> a = store.findAddress(c, env.getArgument("id"));
            if (a == null) {
                List<Object> errors = errors("NOT_FOUND", List.of("id"), "Address does not exist");
                return kv("deletedCustomerAddressId", null, "customerUserErrors", errors, "userErrors", errors);
            }
            store.deleteAddress(c, a);
            return kv("deletedCustomerAddressId", a.get("id"), "customerUserErrors", List.of(), "userErrors", List.of());
        });
        on("Mutation.customerDefaultAddressUpdate", env -> {
            Map<String, Object> c = store.customerForToken(env.getArgument("customerAccessToken"));
            if (c == null)
                return tokenInvalid("customer", null, null, null);
            Map<String, Object> a = store.findAddress(c, env.getArgument("addressId"));
            if (a == null) {
                List<Object> errors = errors("NOT_FOUND", List.of("addressId"), "Address does not exist");
                return kv("customer", null, "customerUserErrors", errors, "userErrors", errors);
            }
            c.put("defaultAddress", a.get("id"));
            store.touch(c);
            return kv("customer", c, "customerUserErrors", List.of(), "userErrors", List.of());
        });
    }

    private Map<String, Object> shop() {
        Map<String, Object> s = new LinkedHashMap<>(store.shop);
        s.put("primaryDomain", kv("host", base.replaceFirst("^https?://", ""), "sslEnabled", base.startsWith("https"), "url", base.isEmpty() ? "/" : base));
        s.put("paymentSettings", kv("acceptedCardBrands", s.get("acceptedCardBrands"), "cardVaultUrl", "https://elb.deposit.shopifycs.com/sessions",
                "countryCode", s.get("countryCode"), "currencyCode", s.get("currencyCode"), "enabledPresentmentCurrencies", s.get("enabledPresentmentCurrencies"),
                "shopifyPaymentsAccountId", null, "supportedDigitalWallets", s.get("supportedDigitalWallets")));
        for (String k : new String[]{"privacyPolicy", "refundPolicy", "shippingPolicy", "termsOfService"})
            if (s.get(k) != null) {
                Map<String, Object> p = new LinkedHashMap<>(map(s.get(k)));
                p.put("_type", "ShopPolicy");
                p.put("url", "/policies/" + p.get("handle"));
                s.put(k, p);
            }
        // These fields are fixed here: subscriptionPolicy and brand are always null and
        // customerAccountUrl is always "/account". The hosted store fills them from the shop's
        // settings. paymentSettings likewise always carries a null payments account id.
        s.put("subscriptionPolicy", null);
        s.put("customerAccountUrl", "/account");
        s.put("brand", null);
        return s;
    }

    private Object node(String id) {
        Map<String, Object> o = store.get(decodeId(id));
        return o != null && nodeTypes.contains(str(o.get("_type"))) ? o : null;
    }

    /** Ids are gid strings; the older base64 form of a gid is taken too. Anything else is an error. */
    private static String decodeId(String id) {
        if (id == null || id.startsWith("gid://"))
            return id;
        try {
            String decoded = new String(Base64.getDecoder().decode(id), StandardCharsets.UTF_8);
            if (decoded.startsWith("gid://"))
                return decoded;
        } catch (IllegalArgumentException notBase64) {
            // fall through
        }
        throw new Bad("Invalid global id '" + id + "'");
    }

    private static Object typed(Object o, String type) {
        return o != null && type.equals(map(o).get("_type")) ? o : null;
    }

    private Object byIdOrHandle(DataFetchingEnvironment env, List<Map<String, Object>> in, String type) {
        if (env.getArgument("id") != null)
            return typed(node(env.getArgument("id")), type);
        if (env.getArgument("handle") != null)
            return store.byHandle(in, env.getArgument("handle"));
        throw new Bad("Either id or handle is required");
    }

    private Map<String, Object> range(Map<String, Object> p, String field) {
        BigDecimal[] r = store.priceRange(p, field);
        return kv("minVariantPrice", r[0], "maxVariantPrice", r[1]);
    }

    private Object variantBySelectedOptions(DataFetchingEnvironment env) {
        List<Object> wanted = env.getArgument("selectedOptions");
        boolean ignoreUnknown = Boolean.TRUE.equals(env.getArgument("ignoreUnknownOptions"));
        boolean caseless = Boolean.TRUE.equals(env.getArgument("caseInsensitiveMatch"));
        Map<String, Object> p = map(env.getSource());
        Set<String> names = new HashSet<>();
        for (Object o : list(p.get("options")))
            names.add(caseless ? lower(map(o).get("name")) : str(map(o).get("name")));
        for (Map<String, Object> v : store.variants(p)) {
            boolean all = true;
            for (Object w : wanted) {
                String name = str(map(w).get("name")), value = str(map(w).get("value"));
                if (!names.contains(caseless ? name.toLowerCase(Locale.ROOT) : name)) {
                    all &= ignoreUnknown;
                    continue;
                }
                boolean hit = false;
                for (Object so : list(v.get("selectedOptions"))) {
                    String n = str(map(so).get("name")), val = str(map(so).get("value"));
                    hit |= caseless ? n.equalsIgnoreCase(name) && val.equalsIgnoreCase(value) : n.equals(name) && val.equals(value);
                }
                all &= hit;
            }
            if (all)
                return v;
        }
        return null;
    }

    private Object collectionProducts(DataFetchingEnvironment env) {
        Map<String, Object> c = map(env.getSource());
        List<Object> items = store.applyFilters(resolveAll(c.get("products")), env.getArgument("filters"));
        String key = env.getArgument("sortKey");
        boolean reverse = Boolean.TRUE.equals(env.getArgument("reverse"));
        if ("COLLECTION_DEFAULT".equals(key)) {
            String[] d = StorefrontStore.collectionDefault(c);
            key = d[0];
            reverse ^= Boolean.parseBoolean(d[1]);
        }
        return connection(env, items, key, reverse, store.facets(items));
    }

    private Object imageUrl(DataFetchingEnvironment env, Map<String, Object> transform) {
        String url = str(map(env.getSource()).get("url"));
        if (transform == null)
            return url;
        List<String> q = new ArrayList<>();
        if (transform.get("maxWidth") != null)
            q.add("width=" + transform.get("maxWidth"));
        if (transform.get("maxHeight") != null)
            q.add("height=" + transform.get("maxHeight"));
        if (transform.get("crop") != null)
            q.add("crop=" + lower(transform.get("crop")));
        if (transform.get("preferredContentType") != null)
            q.add("format=" + lower(transform.get("preferredContentType")));
        return q.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + String.join("&", q);
    }

    private Object strings(DataFetchingEnvironment env, Function<Map<String, Object>, List<Object>> values) {
        TreeSet<String> all = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        for (Map<String, Object> p : store.products)
            for (Object v : values.apply(p))
                if (v != null && !str(v).isEmpty())
                    all.add(str(v));
        return page(env, new ArrayList<>(all), null);
    }

    private static String formattedArea(Map<String, Object> a) {
        List<String> parts = new ArrayList<>();
        for (String k : new String[]{"city", "provinceCode", "country"})
            if (!str(a.get(k)).isEmpty())
                parts.add(str(a.get(k)));
        return String.join(", ", parts);
    }

    /** Related products: sharing collections (not the home page), type, vendor or tags; best sellers first. */
    private Object recommendations(String productId, String intent) {
        Map<String, Object> p = map(typed(node(productId), "Product"));
        if (p == null)
            return null;
        if ("COMPLEMENTARY".equals(intent))
            return resolveAll(p.get("complementary"));
        // Related products come from a fixed score, not the hosted store's recommendation engine.
        // Each collection shared with the product scores 3, unless its handle is "frontpage". The
        // same productType scores 2, the same vendor 1, and each shared tag 1. For example, one
        // shared collection plus two shared tags gives 5. Products scoring 0 are left out, higher
        // scores come first, ties go to the lower bestSellingRank, and at most 10 are returned.
        Map<Map<String, Object>, Integer> score = new LinkedHashMap<>();
        for (Map<String, Object> o : store.products) {
            if (o == p)
                continue;
            int s = 0;
            for (Object c : list(o.get("collections")))
                if (list(p.get("collections")).contains(c) && !"frontpage".equals(store.get(str(c)).get("handle")))
                    s += 3;
            s += o.get("productType").equals(p.get("productType")) ? 2 : 0;
            s += o.get("vendor").equals(p.get("vendor")) ? 1 : 0;
            for (Object t : list(o.get("tags")))
                s += list(p.get("tags")).contains(t) ? 1 : 0;
            if (s > 0)
                score.put(o, s);
        }
        List<Map<String, Object>> out = new ArrayList<>(score.keySet());
        out.sort((a, b) -> score.get(b) != score.get(a).intValue() ? score.get(b) - score.get(a)
                : Integer.compare(((Number) a.get("bestSellingRank")).intValue(), ((Number) b.get("bestSellingRank")).intValue()));
        return new ArrayList<>(out.subList(0, Math.min(10, out.size())));
    }

    private Object search(DataFetchingEnvironment env) {
        String q = env.getArgument("query");
        List<String> types = env.getArgument("types") == null ? SEARCH_TYPES : env.getArgument("types");
        Predicate<Map<String, Object>> match = store.parseQuery(q);
        List<Object> products = new ArrayList<>();
        if (types.contains("PRODUCT"))
            for (Map<String, Object> p : store.products)
                if (match.test(p))
                    products.add(p);
        products = store.applyFilters(products, env.getArgument("productFilters"));
        String unavailable = env.getArgument("unavailableProducts");
        if ("HIDE".equals(unavailable))
            products.removeIf(p -> !store.productAvailable(map(p)));
        List<Object> facets = store.facets(products);
        List<Object> items = new ArrayList<>(products);
        if (types.contains("PAGE"))
            for (Map<String, Object> p : store.pages)
                if (match.test(p))
                    items.add(p);
        if (types.contains("ARTICLE"))
            for (Map<String, Object> a : store.articles)
                if (match.test(a))
                    items.add(a);
        // Ranking is much simpler than the hosted store's relevance order. The query is lowercased
        // and every field:value term is removed, so "Shirt vendor:acme" leaves "shirt". Items
        // whose title contains those words are then moved ahead of the rest, in a stable sort.
        // With sortKey PRICE, products are instead ordered by their lowest variant price, with
        // pages and articles after them. reverse flips the list before unavailable products are
        // moved last.
        String words = q.toLowerCase(Locale.ROOT).replaceAll("\\w+:\\S*", "").trim();
        if ("PRICE".equals(env.getArgument("sortKey"))) {
            items.sort((a, b) -> !"Product".equals(map(a).get("_type")) || !"Product".equals(map(b).get("_type"))
                    ? Boolean.compare(!"Product".equals(map(a).get("_type")), !"Product".equals(map(b).get("_type")))
                    : store.priceRange(map(a), "price")[0].compareTo(store.priceRange(map(b), "price")[0]));
        } else if (!words.isEmpty()) {
            items.sort((a, b) -> Boolean.compare(!lower(map(a).get("title")).contains(words), !lower(map(b).get("title")).contains(words)));
        }
        if (Boolean.TRUE.equals(env.getArgument("reverse")))
            Collections.reverse(items);
        if ("LAST".equals(unavailable))
            items.sort((a, b) -> Boolean.compare(isUnavailable(a), isUnavailable(b)));
        return page(env, items, facets);
    }

    private boolean isUnavailable(Object o) {
        return "Product".equals(map(o).get("_type")) && !store.productAvailable(map(o));
    }

    private Object predictiveSearch(DataFetchingEnvironment env) {
        String q = str(env.getArgument("query")).trim().toLowerCase(Locale.ROOT);
        int limit = env.getArgument("limit") == null ? 10 : Math.max(1, Math.min(10, (Integer) env.getArgument("limit")));
        boolean each = "EACH".equals(env.getArgument("limitScope"));
        List<String> types = env.getArgument("types") == null ? List.of("QUERY", "PRODUCT", "COLLECTION", "PAGE", "ARTICLE") : env.getArgument("types");
        List<String> fields = env.getArgument("searchableFields") == null ? List.of("TITLE", "PRODUCT_TYPE", "VARIANTS_TITLE", "VENDOR") : env.getArgument("searchableFields");
        List<String> words = Arrays.asList(q.split("\\s+"));
        Map<String, List<Object>> found = new LinkedHashMap<>();
        for (String t : List.of("QUERY", "PRODUCT", "COLLECTION", "PAGE", "ARTICLE"))
            found.put(t, new ArrayList<>());
        if (!q.isEmpty()) {
            for (Map<String, Object> p : store.products)
                if (prefixMatch(words, productTexts(p, fields)))
                    found.get("PRODUCT").add(p);
            String unavailable = env.getArgument("unavailableProducts");
            if ("HIDE".equals(unavailable))
                found.get("PRODUCT").removeIf(this::isUnavailable);
            if ("LAST".equals(unavailable))
                found.get("PRODUCT").sort((a, b) -> Boolean.compare(isUnavailable(a), isUnavailable(b)));
            for (Map<String, Object> c : store.collections)
                if (prefixMatch(words, List.of(str(c.get("title")))))
                    found.get("COLLECTION").add(c);
            for (Map<String, Object> pg : store.pages)
                if (prefixMatch(words, List.of(str(pg.get("title")))))
                    found.get("PAGE").add(pg);
            for (Map<String, Object> a : store.articles)
                if (prefixMatch(words, List.of(str(a.get("title")))))
                    found.get("ARTICLE").add(a);
            Set<String> suggestions = new LinkedHashSet<>();
            for (Map<String, Object> p : store.products) {
                List<String> candidates = new ArrayList<>(List.of(lower(p.get("title")), lower(p.get("productType")), lower(p.get("vendor"))));
                for (Object t : list(p.get("tags")))
                    candidates.add(lower(t));
                for (String c : candidates)
                    if (c.startsWith(q) || c.contains(" " + q))
                        suggestions.add(c);
            }
            int pos = 1;
            for (String s : suggestions) {
                int at = s.indexOf(q);
                String styled = (at > 0 ? "<mark>" + s.substring(0, at) + "</mark>" : "") + q
                        + (at + q.length() < s.length() ? "<mark>" + s.substring(at + q.length()) + "</mark>" : "");
                found.get("QUERY").add(kv("_type", "SearchQuerySuggestion", "text", s, "styledText", styled,
                        "trackingParameters", "_pos=" + (pos++) + "&_psq=" + q + "&_ss=e&_v=1.0"));
            }
        }
        int budget = limit;
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, List<Object>> e : found.entrySet()) {
            List<Object> l = types.contains(e.getKey()) ? e.getValue() : new ArrayList<>();
            int n = Math.min(l.size(), each ? limit : budget);
            budget -= n;
            String key = e.getKey().equals("QUERY") ? "queries" : lower(e.getKey()) + "s";
            out.put(key, new ArrayList<>(l.subList(0, n)));
        }
        return out;
    }

    private List<String> productTexts(Map<String, Object> p, List<String> fields) {
        List<String> texts = new ArrayList<>();
        if (fields.contains("TITLE"))
            texts.add(str(p.get("title")));
        if (fields.contains("PRODUCT_TYPE"))
            texts.add(str(p.get("productType")));
        if (fields.contains("VENDOR"))
            texts.add(str(p.get("vendor")));
        if (fields.contains("TAG"))
            for (Object t : list(p.get("tags")))
                texts.add(str(t));
        if (fields.contains("BODY"))
            texts.add(str(p.get("description")));
        for (Map<String, Object> v : store.variants(p)) {
            if (fields.contains("VARIANTS_TITLE"))
                texts.add(str(v.get("title")));
            if (fields.contains("VARIANTS_SKU"))
                texts.add(str(v.get("sku")));
            if (fields.contains("VARIANTS_BARCODE"))
                texts.add(str(v.get("barcode")));
        }
        return texts;
    }

    /** Every query word starts some word of the texts. */
    private static boolean prefixMatch(List<String> words, List<String> texts) {
        for (String w : words) {
            boolean hit = false;
            for (String t : texts)
                for (String tw : t.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+"))
                    hit |= tw.startsWith(w.replaceAll("[^\\p{L}\\p{N}]", ""));
            if (!hit)
                return false;
        }
        return true;
    }

    private static boolean badCountry(Map<String, Object> in) {
        return in.get("country") != null && !str(in.get("country")).isEmpty() && StorefrontStore.countryCode(str(in.get("country"))) == null;
    }

    private static List<Object> countryError() {
        return errors("INVALID", List.of("address", "country"), "Country is not a valid country");
    }

    private static Map<String, Object> tokenInvalid(String k1, Object v1, String k2, Object v2) {
        List<Object> errors = errors("TOKEN_INVALID", List.of("customerAccessToken"), "Customer access token is invalid");
        Map<String, Object> m = kv(k1, v1, "customerUserErrors", errors, "userErrors", errors);
        if (k2 != null)
            m.put(k2, v2);
        return m;
    }

    private Map<String, Object> checkout(DataFetchingEnvironment env) {
        Object c = typed(node(env.getArgument("checkoutId")), "Checkout");
        return c == null ? null : map(c);
    }

    /** A checkout mutation's payload: the checkout after the change, or its user error (the checkout unchanged). */
    private Map<String, Object> checkoutChange(DataFetchingEnvironment env, Function<Map<String, Object>, Map<String, Object>> change) {
        Map<String, Object> c = checkout(env);
        if (c == null)
            return kv("checkout", null, "checkoutUserErrors", errors("INVALID", List.of("checkoutId"), "Checkout does not exist"), "userErrors", List.of());
        Map<String, Object> error = change.apply(c);
        List<Object> errors = error == null ? List.of() : List.of(error);
        return kv("checkout", c, "checkoutUserErrors", errors, "userErrors", errors);
    }

    private static List<Object> errors(String code, List<String> field, String message) {
        List<Object> l = new ArrayList<>();
        l.add(kv("code", code, "field", field, "message", message));
        return l;
    }

    // ---- Helpers ----

    static Map<String, Object> kv(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2)
            m.put((String) pairs[i], pairs[i + 1]);
        return m;
    }

    /** Decimal as the store writes it: at least one decimal place, no trailing zeros beyond it ("19.0", "27.5", "29.99"). */
    static String decimal(BigDecimal d) {
        d = d.stripTrailingZeros();
        return (d.scale() < 1 ? d.setScale(1) : d).toPlainString();
    }

    /** A scalar carried as text: out through the given function, in from a string, number or enum literal. */
    private static GraphQLScalarType scalar(String name, Function<String, String> out) {
        return GraphQLScalarType.newScalar().name(name).coercing(new Coercing<Object, Object>() {
            @Override
            public Object serialize(Object v, GraphQLContext context, Locale locale) {
                return v instanceof Number && !name.equals("Decimal") && !name.equals("UnsignedInt64") ? v : out.apply(v.toString());
            }

            @Override
            public Object parseValue(Object v, GraphQLContext context, Locale locale) {
                return v;
            }

            @Override
            public Object parseLiteral(Value<?> v, CoercedVariables variables, GraphQLContext context, Locale locale) {
                if (v instanceof StringValue)
                    return ((StringValue) v).getValue();
                if (v instanceof IntValue)
                    return ((IntValue) v).getValue().toString();
                if (v instanceof FloatValue)
                    return ((FloatValue) v).getValue().toString();
                if (v instanceof BooleanValue)
                    return ((BooleanValue) v).isValue();
                if (v instanceof EnumValue)
                    return ((EnumValue) v).getName();
                throw new CoercingParseLiteralException("Expected a " + name + " literal");
            }

            @Override
            public Value<?> valueToLiteral(Object v, GraphQLContext context, Locale locale) {
                return StringValue.of(v.toString());
            }
        }).build();
    }

    private static String resource(String path) {
        try (InputStream in = StorefrontServer.class.getResourceAsStream(path)) {
            if (in == null)
                throw new IllegalStateException("Missing classpath resource " + path);
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + path, e);
        }
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw != null)
            for (String kv : raw.split("&")) {
                int eq = kv.indexOf('=');
                if (eq > 0)
                    m.put(kv.substring(0, eq), URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
            }
        return m;
    }

    private static int clamp(String v, int fallback) {
        try {
            return Math.max(1, Math.min(512, Integer.parseInt(v)));
        } catch (NumberFormatException | NullPointerException e) {
            return fallback;
        }
    }

    /** A solid-colour RGB PNG. */
    static byte[] png(int w, int h, int rgb) {
        byte[] raw = new byte[h * (1 + 3 * w)];
        for (int y = 0, i = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished())
            z.write(buf, 0, deflater.deflate(buf));
        deflater.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        byte[] header = {(byte) (w >> 24), (byte) (w >> 16), (byte) (w >> 8), (byte) w, (byte) (h >> 24), (byte) (h >> 16), (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0};
        chunk(out, "IHDR", header);
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        int n = data.length;
        out.writeBytes(new byte[]{(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n});
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.writeBytes(t);
        out.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.writeBytes(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }

    /** Runs the stand-in on its own: java storefront.StorefrontServer [port]. */
    public static void main(String[] args) throws Exception {
        StorefrontServer s = new StorefrontServer();
        System.out.println("Storefront stand-in at " + s.start(args.length > 0 ? Integer.parseInt(args[0]) : 0) + "/api/" + "2024-04/graphql.json");
        Thread.currentThread().join();
    }
}
