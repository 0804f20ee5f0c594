// Stands in for the hosted store's Storefront GraphQL API, on loopback, for runs and tests: the shop's data and its rules.
package storefront;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * The shop the stand-in serves, read from shop.json (classpath /storefront/shop.json) and completed
 * with what the real store derives: variant titles, product options, media, collection membership,
 * order lines and totals. Objects are plain maps keyed by Storefront API field names; "_type" holds
 * the GraphQL type, references between objects are gid strings. Availability and price ranges are
 * worked out from the variants each time they are read, so changing a variant's quantityAvailable
 * (see {@link #setQuantity}) shows everywhere. Customer mutations change the maps in place; callers
 * hold the store's monitor (the server executes one request at a time).
 */
public final class StorefrontStore {
    public static final String RESOURCE = "/storefront/shop.json";
    public static final String GID = "gid://shopify/";

    public final Map<String, Object> shop;
    public final Map<String, Object> localization;
    public final List<Map<String, Object>> products = new ArrayList<>();
    public final List<Map<String, Object>> collections = new ArrayList<>();
    public final List<Map<String, Object>> pages = new ArrayList<>();
    public final List<Map<String, Object>> blogs = new ArrayList<>();
    public final List<Map<String, Object>> articles = new ArrayList<>();
    public final List<Map<String, Object>> customers = new ArrayList<>();
    /** Every object with an id (products, variants, images, media, collections, pages, blogs, articles, addresses, orders ...). */
    public final Map<String, Map<String, Object>> byId = new HashMap<>();
    /** Customer access tokens by token text: accessToken, expiresAt, customer (gid). */
    public final Map<String, Map<String, Object>> tokens = new LinkedHashMap<>();
    /** Emails customerRecover was asked to send to, in order. */
    public final List<String> recoveryEmails = new ArrayList<>();
    private long nextId = 990000;

    public static StorefrontStore load() {
        try (InputStream in = StorefrontStore.class.getResourceAsStream(RESOURCE)) {
            if (in == null)
                throw new IllegalStateException("Missing classpath resource " + RESOURCE);
            return new StorefrontStore(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + RESOURCE, e);
        }
    }

    public StorefrontStore(Reader json) {
        Map<String, Object> root = map(plain(JsonParser.parseReader(json)));
        shop = map(root.get("shop"));
        localization = map(root.get("localization"));
        shop.put("_type", "Shop");
        metafields(shop, "2023-01-01T00:00:00Z");
        for (Object o : list(root.get("products")))
            addProduct(map(o));
        for (Object o : list(root.get("collections")))
            addCollection(map(o));
        for (Object o : list(root.get("pages")))
            addPage(map(o));
        for (Object o : list(root.get("blogs")))
            addBlog(map(o));
        for (Object o : list(root.get("customers")))
            addCustomer(map(o));
        loadCodes(root);
    }

    // ---- Loading: completing the data the way the store derives it ----

    private void index(Map<String, Object> o, String type) {
        o.put("_type", type);
        if (o.get("id") != null)
            byId.put((String) o.get("id"), o);
    }

    private void addProduct(Map<String, Object> p) {
        index(p, "Product");
        products.add(p);
        String created = (String) p.get("createdAt");
        p.putIfAbsent("updatedAt", created);
        p.putIfAbsent("publishedAt", created);
        p.putIfAbsent("descriptionHtml", "<p>" + escape(str(p.get("description"))) + "</p>");
        p.putIfAbsent("onlineStoreUrl", "/products/" + p.get("handle"));
        p.putIfAbsent("isGiftCard", false);
        p.putIfAbsent("requiresSellingPlan", false);
        p.putIfAbsent("tags", new ArrayList<>());
        p.putIfAbsent("seo", seo(p.get("title"), p.get("description")));
        p.put("collections", new ArrayList<>());
        List<Object> images = list(p.computeIfAbsent("images", k -> new ArrayList<>()));
        for (Object i : images)
            index(map(i), "Image");
        if (!images.isEmpty())
            p.putIfAbsent("featuredImage", map(images.get(0)).get("id"));
        List<Object> media = new ArrayList<>();
        for (Object i : images) {
            Map<String, Object> img = map(i);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", GID + "MediaImage/" + numericId(img.get("id")));
            m.put("alt", img.get("altText"));
            m.put("mediaContentType", "IMAGE");
            m.put("image", img.get("id"));
            m.put("previewImage", img.get("id"));
            index(m, "MediaImage");
            media.add(m);
        }
        for (Object o : list(p.remove("extraMedia"))) {
            Map<String, Object> m = map(o);
            String kind = str(m.get("mediaContentType"));
            index(m, kind.equals("VIDEO") ? "Video" : kind.equals("EXTERNAL_VIDEO") ? "ExternalVideo" : kind.equals("MODEL_3D") ? "Model3d" : "MediaImage");
            media.add(m);
        }
        p.put("media", media);
        int pos = 1;
        for (Object o : list(p.computeIfAbsent("variants", k -> new ArrayList<>()))) {
            Map<String, Object> v = map(o);
            index(v, "ProductVariant");
            List<String> values = new ArrayList<>();
            for (Object so : list(v.get("selectedOptions")))
                values.add(str(map(so).get("value")));
            v.putIfAbsent("title", String.join(" / ", values));
            v.put("product", p.get("id"));
            v.put("position", pos++);
            v.putIfAbsent("requiresShipping", true);
            v.putIfAbsent("taxable", true);
            v.putIfAbsent("weightUnit", "KILOGRAMS");
            v.putIfAbsent("quantityAvailable", 0);
            if (v.get("image") == null && p.get("featuredImage") != null)
                v.put("image", p.get("featuredImage"));
            metafields(v, created);
        }
        for (Object o : list(p.computeIfAbsent("options", k -> new ArrayList<>())))
            index(map(o), "ProductOption");
        metafields(p, created);
    }

    private void addCollection(Map<String, Object> c) {
        index(c, "Collection");
        collections.add(c);
        c.putIfAbsent("description", "");
        c.putIfAbsent("descriptionHtml", "<p>" + escape(str(c.get("description"))) + "</p>");
        c.putIfAbsent("onlineStoreUrl", "/collections/" + c.get("handle"));
        c.putIfAbsent("updatedAt", "2024-01-01T00:00:00Z");
        c.putIfAbsent("sortOrder", "MANUAL");
        c.putIfAbsent("seo", seo(c.get("title"), c.get("description")));
        if (c.get("image") != null) {
            index(map(c.get("image")), "Image");
            c.put("image", map(c.get("image")).get("id"));
        }
        List<Object> ids = list(c.computeIfAbsent("products", k -> new ArrayList<>()));
        for (Object id : ids) {
            Map<String, Object> p = byId.get((String) id);
            if (p == null)
                throw new IllegalStateException("Collection " + c.get("handle") + " names unknown product " + id);
            list(p.get("collections")).add(c.get("id"));
        }
        metafields(c, (String) c.get("updatedAt"));
    }

    private void addPage(Map<String, Object> pg) {
        index(pg, "Page");
        pages.add(pg);
        pg.putIfAbsent("updatedAt", pg.get("createdAt"));
        pg.putIfAbsent("onlineStoreUrl", "/pages/" + pg.get("handle"));
        pg.putIfAbsent("bodySummary", truncate(stripHtml(str(pg.get("body"))), 150));
        pg.putIfAbsent("seo", seo(pg.get("title"), pg.get("bodySummary")));
        metafields(pg, (String) pg.get("createdAt"));
    }

    private void addBlog(Map<String, Object> b) {
        index(b, "Blog");
        blogs.add(b);
        b.putIfAbsent("onlineStoreUrl", "/blogs/" + b.get("handle"));
        b.putIfAbsent("seo", seo(b.get("title"), null));
        List<Object> ids = new ArrayList<>();
        Map<String, Object> authors = new LinkedHashMap<>();
        for (Object o : list(b.get("articles"))) {
            Map<String, Object> a = map(o);
            index(a, "Article");
            articles.add(a);
            ids.add(a.get("id"));
            a.put("blog", b.get("id"));
            Map<String, Object> author = map(a.get("author"));
            author.putIfAbsent("firstName", "");
            author.putIfAbsent("lastName", "");
            author.putIfAbsent("email", "");
            author.putIfAbsent("bio", null);
            a.put("authorV2", author);
            authors.putIfAbsent(str(author.get("name")), author);
            String text = stripHtml(str(a.get("contentHtml")));
            a.put("content", text);
            a.putIfAbsent("excerpt", truncate(text, 120));
            a.putIfAbsent("excerptHtml", "<p>" + escape(str(a.get("excerpt"))) + "</p>");
            a.putIfAbsent("updatedAt", a.get("publishedAt"));
            a.putIfAbsent("tags", new ArrayList<>());
            a.putIfAbsent("onlineStoreUrl", "/blogs/" + b.get("handle") + "/" + a.get("handle"));
            a.putIfAbsent("seo", seo(a.get("title"), a.get("excerpt")));
            if (a.get("image") != null) {
                index(map(a.get("image")), "Image");
                a.put("image", map(a.get("image")).get("id"));
            }
            metafields(a, (String) a.get("publishedAt"));
        }
        b.put("articles", ids);
        b.put("authors", new ArrayList<>(authors.values()));
        metafields(b, "2023-01-01T00:00:00Z");
    }

    private void addCustomer(Map<String, Object> c) {
        index(c, "Customer");
        customers.add(c);
        c.putIfAbsent("updatedAt", c.get("createdAt"));
        c.putIfAbsent("acceptsMarketing", false);
        c.putIfAbsent("tags", new ArrayList<>());
        for (Object o : list(c.remove("accessTokens")))
            addToken(map(o), (String) c.get("id"));
        for (Object o : list(c.computeIfAbsent("addresses", k -> new ArrayList<>())))
            completeAddress(map(o));
        for (Object o : list(c.computeIfAbsent("orders", k -> new ArrayList<>())))
            completeOrder(map(o), c);
        metafields(c, (String) c.get("createdAt"));
    }

    private void addToken(Map<String, Object> t, String customerId) {
        t.put("_type", "CustomerAccessToken");
        t.put("customer", customerId);
        tokens.put((String) t.get("accessToken"), t);
    }

    private void completeAddress(Map<String, Object> a) {
        index(a, "MailingAddress");
        for (String k : new String[]{"address1", "address2", "city", "company", "country", "countryCodeV2", "firstName", "lastName", "phone", "province", "provinceCode", "zip"})
            a.putIfAbsent(k, null);
        if (a.get("countryCodeV2") == null)
            a.put("countryCodeV2", countryCode(str(a.get("country"))));
        if (a.get("countryCodeV2") != null && str(a.get("country")).equalsIgnoreCase(str(a.get("countryCodeV2"))))
            a.put("country", null);
        if (a.get("country") == null && a.get("countryCodeV2") != null)
            a.put("country", new Locale("", (String) a.get("countryCodeV2")).getDisplayCountry(Locale.ENGLISH));
    }

    private void completeOrder(Map<String, Object> o, Map<String, Object> customer) {
        index(o, "Order");
        String currency = str(shop.get("currencyCode"));
        int number = ((Number) o.get("orderNumber")).intValue();
        o.putIfAbsent("name", "#" + number);
        o.putIfAbsent("currencyCode", currency);
        o.putIfAbsent("email", customer.get("email"));
        o.putIfAbsent("phone", customer.get("phone"));
        o.putIfAbsent("customerLocale", "en");
        o.putIfAbsent("customerUrl", "/account/orders/" + numericId(o.get("id")));
        o.putIfAbsent("statusUrl", "/orders/" + numericId(o.get("id")) + "/status");
        o.putIfAbsent("edited", false);
        o.putIfAbsent("canceledAt", null);
        o.putIfAbsent("cancelReason", null);
        if (o.get("shippingAddress") instanceof String) {
            Map<String, Object> copy = new LinkedHashMap<>(byId.get((String) o.get("shippingAddress")));
            copy.put("_type", "MailingAddress");
            o.put("shippingAddress", copy);
        }
        o.putIfAbsent("billingAddress", o.get("shippingAddress"));
        BigDecimal subtotal = BigDecimal.ZERO;
        List<Object> lines = list(o.get("lineItems"));
        for (Object l : lines) {
            Map<String, Object> line = map(l);
            line.put("_type", "OrderLineItem");
            // A line whose variant was deleted has "variant": null, its own title and unit price.
            Map<String, Object> v = line.get("variant") != null ? byId.get((String) line.get("variant")) : line;
            Map<String, Object> p = line.get("variant") != null ? byId.get((String) v.get("product")) : line;
            int qty = ((Number) line.get("quantity")).intValue();
            line.putIfAbsent("title", p.get("title"));
            line.putIfAbsent("currentQuantity", qty);
            line.putIfAbsent("customAttributes", new ArrayList<>());
            line.putIfAbsent("discountAllocations", new ArrayList<>());
            BigDecimal total = new BigDecimal(str(v.get("price"))).multiply(BigDecimal.valueOf(qty));
            line.putIfAbsent("originalTotalPrice", money(total, currency));
            line.putIfAbsent("discountedTotalPrice", money(total, currency));
            subtotal = subtotal.add(total);
        }
        BigDecimal shipping = new BigDecimal(str(o.getOrDefault("shipping", "0")));
        BigDecimal tax = new BigDecimal(str(o.getOrDefault("tax", "0")));
        BigDecimal total = subtotal.add(shipping).add(tax);
        o.putIfAbsent("subtotalPrice", money(subtotal, currency));
        o.putIfAbsent("totalShippingPrice", money(shipping, currency));
        o.putIfAbsent("totalTax", money(tax, currency));
        o.putIfAbsent("totalPrice", money(total, currency));
        o.putIfAbsent("originalTotalPrice", money(total, currency));
        o.putIfAbsent("currentSubtotalPrice", money(subtotal, currency));
        o.putIfAbsent("currentTotalTax", money(tax, currency));
        o.putIfAbsent("currentTotalPrice", money(total, currency));
        o.put("totalRefunded", money(new BigDecimal(str(o.getOrDefault("refunded", "0"))), currency));
        o.putIfAbsent("discountApplications", new ArrayList<>());
        o.putIfAbsent("shippingDiscountAllocations", new ArrayList<>());
        List<Object> fulfillments = new ArrayList<>();
        for (Object f : list(o.remove("fulfillments"))) {
            Map<String, Object> fm = map(f);
            fm.put("_type", "Fulfillment");
            fm.putIfAbsent("trackingCompany", null);
            fm.putIfAbsent("trackingInfo", new ArrayList<>());
            List<Object> items = new ArrayList<>();
            for (Object idx : list(fm.remove("lineItems"))) {
                Map<String, Object> line = map(lines.get(((Number) idx).intValue()));
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("_type", "FulfillmentLineItem");
                item.put("lineItem", line);
                item.put("quantity", line.get("quantity"));
                items.add(item);
            }
            fm.put("fulfillmentLineItems", items);
            fulfillments.add(fm);
        }
        o.put("successfulFulfillments", fulfillments);
        metafields(o, (String) o.get("processedAt"));
    }

    private void metafields(Map<String, Object> owner, String created) {
        for (Object o : list(owner.computeIfAbsent("metafields", k -> new ArrayList<>()))) {
            Map<String, Object> m = map(o);
            m.putIfAbsent("id", GID + "Metafield/" + (nextId++));
            m.putIfAbsent("type", "single_line_text_field");
            m.putIfAbsent("description", null);
            m.putIfAbsent("createdAt", created);
            m.putIfAbsent("updatedAt", created);
            index(m, "Metafield");
        }
    }

    private static Map<String, Object> seo(Object title, Object description) {
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("title", title);
        s.put("description", description);
        return s;
    }

    static Map<String, Object> money(BigDecimal amount, String currency) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("_type", "MoneyV2");
        m.put("amount", amount);
        m.put("currencyCode", currency);
        return m;
    }

    // ---- Checkouts: the basket's lines, a discount code and gift cards, with the totals worked out ----

    /** Discount codes and gift cards of shop.json, by lower-case code. */
    public final Map<String, Map<String, Object>> discountCodes = new LinkedHashMap<>();
    public final Map<String, Map<String, Object>> giftCards = new LinkedHashMap<>();

    /** The shipping zones of shop.json: the countries each serves and its rates (handle, title, price, free over a subtotal). */
    public final List<Object> shippingZones = new ArrayList<>();

    /**
     * Sets the checkout's shipping address as the Storefront does: a blank required field (last name,
     * address, city, country, ZIP) or an unknown country is refused with its user error; the chosen
     * shipping line is dropped, as the rates follow the address.
     */
    public Map<String, Object> setShippingAddress(Map<String, Object> c, Map<String, Object> in) {
        String[][] required = {{"lastName", "Enter a last name"}, {"address1", "Enter an address"}, {"city", "Enter a city"},
                {"country", "Select a country"}, {"zip", "Enter a ZIP / postal code"}};
        for (String[] r : required)
            if (in.get(r[0]) == null || str(in.get(r[0])).trim().isEmpty())
                return userError("BLANK", List.of("shippingAddress", r[0]), r[1]);
        String code = countryCode(str(in.get("country")));
        if (code == null)
            return userError("INVALID", List.of("shippingAddress", "country"), "Country is not supported");
        Map<String, Object> a = new LinkedHashMap<>(in);
        a.put("countryCodeV2", code);
        a.put("country", new Locale("", code).getDisplayCountry(Locale.ENGLISH));
        a.put("name", (str(in.get("firstName")) + " " + str(in.get("lastName"))).trim());
        a.put("formattedArea", (str(in.get("city")) + ", " + a.get("country")).trim());
        c.put("shippingAddress", a);
        c.put("shippingLine", null);
        total(c);
        return null;
    }

    /** The checkout's shipping rates: those of the zone serving its address's country (none without an address). */
    public Map<String, Object> shippingRates(Map<String, Object> c) {
        List<Object> rates = new ArrayList<>();
        Map<String, Object> a = c.get("shippingAddress") instanceof Map ? map(c.get("shippingAddress")) : null;
        if (a != null)
            for (Object z : shippingZones)
                if (list(map(z).get("countries")).contains(a.get("countryCodeV2")))
                    for (Object o : list(map(z).get("rates"))) {
                        Map<String, Object> r = map(o);
                        BigDecimal price = new BigDecimal(str(r.get("price")));
                        if (r.get("freeOver") != null && subtotal(c).compareTo(new BigDecimal(str(r.get("freeOver")))) >= 0)
                            price = BigDecimal.ZERO;
                        Map<String, Object> rate = new LinkedHashMap<>();
                        rate.put("handle", r.get("handle"));
                        rate.put("title", r.get("title"));
                        rate.put("price", price);
                        rate.put("priceV2", price);
                        rates.add(rate);
                    }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ready", true);
        m.put("shippingRates", a == null ? null : rates);
        return m;
    }

    /** Sets the checkout's shipping line to the rate with this handle, or names the error. */
    public Map<String, Object> setShippingLine(Map<String, Object> c, String handle) {
        for (Object o : list(shippingRates(c).get("shippingRates")))
            if (map(o).get("handle").equals(handle)) {
                c.put("shippingLine", o);
                total(c);
                return null;
            }
        return userError("INVALID", List.of("shippingRateHandle"), "Shipping rate is not available");
    }

    private void loadCodes(Map<String, Object> root) {
        shippingZones.addAll(list(root.get("shippingZones")));
        for (Object o : list(root.get("discountCodes")))
            discountCodes.put(lower(map(o).get("code")), map(o));
        for (Object o : list(root.get("giftCards")))
            giftCards.put(lower(map(o).get("code")), map(o));
    }

    /** A new checkout for the buyer's country; the lines (variantId, quantity) as replaceLines takes them. */
    public Map<String, Object> createCheckout(List<Object> lines, String countryCode) {
        Map<String, Object> c = new LinkedHashMap<>();
        long n = nextId++;
        String now = Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
        c.put("id", GID + "Checkout/" + n);
        c.put("createdAt", now);
        c.put("updatedAt", now);
        // like the store's own checkout URLs, the page's address carries the checkout's key
        c.put("webUrl", "/checkouts/" + n + "?key=" + Long.toHexString(Double.doubleToLongBits(Math.random())));
        c.put("customAttributes", new ArrayList<>());
        // A checkout is marked ready the moment it is made. In the Storefront API, ready can stay
        // false while taxes and shipping rates are still being worked out.
        c.put("ready", true);
        c.put("taxesIncluded", false);
        c.put("taxExempt", false);
        Map<String, Object> buyer = new LinkedHashMap<>();
        buyer.put("countryCode", countryCode);
        c.put("buyerIdentity", buyer);
        c.put("appliedGiftCards", new ArrayList<>());
        c.put("shippingDiscountAllocations", new ArrayList<>());
        index(c, "Checkout");
        replaceLines(c, lines == null ? new ArrayList<>() : lines);
        return c;
    }

    /** Replaces the checkout's lines; a line whose variant is unknown is left out and named in the errors. */
    public List<Object> replaceLines(Map<String, Object> c, List<Object> lines) {
        List<Object> kept = new ArrayList<>(), errors = new ArrayList<>();
        for (int i = 0; i < lines.size(); i++) {
            Map<String, Object> in = map(lines.get(i));
            Map<String, Object> v = get(str(in.get("variantId")));
            if (v == null || !"ProductVariant".equals(v.get("_type"))) {
                errors.add(userError("INVALID", List.of("lineItems", String.valueOf(i), "variantId"), "Variant is invalid"));
                continue;
            }
            Map<String, Object> line = new LinkedHashMap<>();
            line.put("id", GID + "CheckoutLineItem/" + numericId(v.get("id")) + "?checkout=" + numericId(c.get("id")));
            line.put("title", get(str(v.get("product"))).get("title"));
            line.put("quantity", ((Number) in.get("quantity")).intValue());
            line.put("variant", v.get("id"));
            line.put("customAttributes", new ArrayList<>());
            index(line, "CheckoutLineItem");
            kept.add(line);
        }
        c.put("lineItems", kept);
        total(c);
        return errors;
    }

    /** Applies a discount code; null when it applies, else the user error. */
    public Map<String, Object> applyDiscount(Map<String, Object> c, String code) {
        Map<String, Object> d = discountCodes.get(lower(code));
        if (d == null)
            return userError("DISCOUNT_NOT_FOUND", List.of("discountCode"), "Unable to find a valid discount matching the code entered");
        if (Boolean.TRUE.equals(d.get("expired")))
            return userError("DISCOUNT_EXPIRED", List.of("discountCode"), "Discount code has expired");
        if (d.get("minimumSubtotal") != null && subtotal(c).compareTo(new BigDecimal(str(d.get("minimumSubtotal")))) < 0)
            return userError("DISCOUNT_NOT_FOUND", List.of("discountCode"), "Discount code requires a subtotal of " + d.get("minimumSubtotal"));
        c.put("discountCode", d.get("code"));
        total(c);
        return null;
    }

    public void removeDiscount(Map<String, Object> c) {
        c.remove("discountCode");
        total(c);
    }

    /** Appends gift cards by code; null when all apply, else the user error of the first that doesn't. */
    public Map<String, Object> appendGiftCards(Map<String, Object> c, List<Object> codes) {
        for (Object code : codes) {
            Map<String, Object> g = giftCards.get(lower(code));
            if (g == null)
                return userError("GIFT_CARD_NOT_FOUND", List.of("giftCardCodes"), "Gift card code is invalid");
            if (new BigDecimal(str(g.get("balance"))).signum() <= 0)
                return userError("GIFT_CARD_DEPLETED", List.of("giftCardCodes"), "Gift card has no funds left");
            String id = GID + "AppliedGiftCard/" + numericId(g.get("id"));
            boolean applied = false;
            for (Object o : list(c.get("appliedGiftCards")))
                applied |= id.equals(map(o).get("id"));
            if (!applied) {
                Map<String, Object> a = new LinkedHashMap<>();
                a.put("id", id);
                a.put("code", g.get("code"));
                a.put("lastCharacters", str(g.get("code")).substring(str(g.get("code")).length() - 4));
                index(a, "AppliedGiftCard");
                list(c.get("appliedGiftCards")).add(a);
            }
        }
        total(c);
        return null;
    }

    /** Removes an applied gift card; false when the checkout has none with this id. */
    public boolean removeGiftCard(Map<String, Object> c, String appliedGiftCardId) {
        boolean removed = list(c.get("appliedGiftCards")).removeIf(o -> map(o).get("id").equals(appliedGiftCardId));
        total(c);
        return removed;
    }

    private BigDecimal subtotal(Map<String, Object> c) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Object o : list(c.get("lineItems")))
            sum = sum.add(new BigDecimal(str(get(str(map(o).get("variant"))).get("price"))).multiply(BigDecimal.valueOf(((Number) map(o).get("quantity")).intValue())));
        return sum;
    }

    /**
     * Works the totals out: lines at their variant's price; the discount code spread over the lines
     * (a percentage of each, or a fixed amount shared by line value); the shipping line's price
     * added; gift cards then pay what is due, each up to its balance. No tax.
     */
    public void total(Map<String, Object> c) {
        BigDecimal lines = subtotal(c), discount = BigDecimal.ZERO;
        boolean shipping = false;
        List<Object> applications = new ArrayList<>();
        Map<String, Object> d = c.get("discountCode") != null ? discountCodes.get(lower(c.get("discountCode"))) : null;
        Map<String, Object> app = null;
        if (d != null) {
            boolean percentage = "percentage".equals(d.get("type"));
            BigDecimal value = new BigDecimal(str(d.get("value")));
            app = new LinkedHashMap<>();
            app.put("_type", "DiscountCodeApplication");
            app.put("code", d.get("code"));
            app.put("applicable", lines.signum() > 0);
            app.put("allocationMethod", "ACROSS");
            app.put("targetSelection", "ALL");
            app.put("targetType", "LINE_ITEM");
            Map<String, Object> pv = new LinkedHashMap<>();
            pv.put("_type", "PricingPercentageValue");
            pv.put("percentage", value.doubleValue());
            app.put("value", percentage ? pv : money(value, str(shop.get("currencyCode"))));
            applications.add(app);
            discount = percentage ? lines.multiply(value).divide(BigDecimal.valueOf(100), 2, java.math.RoundingMode.HALF_UP) : value.min(lines);
        }
        BigDecimal left = discount;
        List<Object> items = list(c.get("lineItems"));
        for (int i = 0; i < items.size(); i++) {
            Map<String, Object> line = map(items.get(i));
            Map<String, Object> v = get(str(line.get("variant")));
            shipping |= !Boolean.FALSE.equals(v.get("requiresShipping"));
            BigDecimal value = new BigDecimal(str(v.get("price"))).multiply(BigDecimal.valueOf(((Number) line.get("quantity")).intValue()));
            BigDecimal share = i == items.size() - 1 ? left : lines.signum() == 0 ? BigDecimal.ZERO
                    : discount.multiply(value).divide(lines, 2, java.math.RoundingMode.HALF_UP);
            left = left.subtract(share);
            List<Object> allocations = new ArrayList<>();
            if (app != null && share.signum() > 0) {
                Map<String, Object> a = new LinkedHashMap<>();
                a.put("allocatedAmount", share);
                a.put("discountApplication", app);
                allocations.add(a);
            }
            line.put("discountAllocations", allocations);
            line.put("unitPrice", v.get("price"));
        }
        BigDecimal subtotal = lines.subtract(discount);
        Object rate = c.get("shippingLine") != null ? map(c.get("shippingLine")).get("price") : null;
        BigDecimal total = subtotal.add(rate != null ? new BigDecimal(str(rate)) : BigDecimal.ZERO), due = total;
        for (Object o : list(c.get("appliedGiftCards"))) {
            Map<String, Object> a = map(o);
            BigDecimal balance = new BigDecimal(str(giftCards.get(lower(a.get("code"))).get("balance"))), used = balance.min(due);
            due = due.subtract(used);
            a.put("balance", balance.subtract(used));
            a.put("amountUsed", used);
            a.put("amountUsedV2", used);
            a.put("presentmentAmountUsed", used);
            a.put("balanceV2", balance.subtract(used));
        }
        c.put("discountApplications", applications);
        c.put("requiresShipping", shipping);
        c.put("lineItemsSubtotalPrice", lines);
        c.put("subtotalPrice", subtotal);
        c.put("subtotalPriceV2", subtotal);
        // Tax here is always zero, whatever the address. The Storefront API works a checkout's tax
        // out from the shop's tax settings and the shipping address.
        c.put("totalTax", BigDecimal.ZERO);
        c.put("totalTaxV2", BigDecimal.ZERO);
        c.put("totalPrice", total);
        c.put("totalPriceV2", total);
        c.put("paymentDue", due);
        c.put("paymentDueV2", due);
        c.put("updatedAt", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
    }

    static Map<String, Object> userError(String code, List<String> field, String message) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("code", code);
        e.put("field", field);
        e.put("message", message);
        return e;
    }

    // ---- Reading ----

    public Map<String, Object> get(String id) {
        return id == null ? null : byId.get(id);
    }

    public Map<String, Object> byHandle(List<Map<String, Object>> in, String handle) {
        for (Map<String, Object> o : in)
            if (o.get("handle").equals(handle))
                return o;
        return null;
    }

    public List<Map<String, Object>> variants(Map<String, Object> product) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object o : list(product.get("variants")))
            out.add(map(o));
        return out;
    }

    public static boolean variantAvailable(Map<String, Object> v) {
        return qty(v) > 0 || Boolean.TRUE.equals(v.get("continueSelling"));
    }

    public static int qty(Map<String, Object> v) {
        return v.get("quantityAvailable") == null ? 0 : ((Number) v.get("quantityAvailable")).intValue();
    }

    public boolean productAvailable(Map<String, Object> p) {
        for (Map<String, Object> v : variants(p))
            if (variantAvailable(v))
                return true;
        return false;
    }

    public int totalInventory(Map<String, Object> p) {
        int n = 0;
        for (Map<String, Object> v : variants(p))
            n += Math.max(0, qty(v));
        return n;
    }

    /** min and max of the variants' price (or compareAtPrice; a variant without one counts as 0). */
    public BigDecimal[] priceRange(Map<String, Object> p, String field) {
        BigDecimal min = null, max = null;
        for (Map<String, Object> v : variants(p)) {
            BigDecimal d = v.get(field) == null ? BigDecimal.ZERO : new BigDecimal(str(v.get(field)));
            min = min == null || d.compareTo(min) < 0 ? d : min;
            max = max == null || d.compareTo(max) > 0 ? d : max;
        }
        return new BigDecimal[]{min == null ? BigDecimal.ZERO : min, max == null ? BigDecimal.ZERO : max};
    }

    /** Sets a variant's stock; availability of the variant and its product follow. */
    public synchronized void setQuantity(String variantId, int quantity) {
        Map<String, Object> v = byId.get(variantId);
        if (v == null || !"ProductVariant".equals(v.get("_type")))
            throw new IllegalArgumentException("No variant " + variantId);
        v.put("quantityAvailable", quantity);
    }

    public Map<String, Object> customerByEmail(String email) {
        for (Map<String, Object> c : customers)
            if (email != null && email.equalsIgnoreCase(str(c.get("email"))))
                return c;
        return null;
    }

    /** The customer a token belongs to, or null when the token is unknown or expired. */
    public Map<String, Object> customerForToken(String token) {
        Map<String, Object> t = token == null ? null : tokens.get(token);
        if (t == null || Instant.parse(str(t.get("expiresAt"))).isBefore(Instant.now()))
            return null;
        return byId.get((String) t.get("customer"));
    }

    // ---- Customer changes (the mutations) ----

    public Map<String, Object> createToken(Map<String, Object> customer) {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("accessToken", UUID.randomUUID().toString().replace("-", ""));
        t.put("expiresAt", Instant.now().plus(30, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS).toString());
        addToken(t, (String) customer.get("id"));
        return t;
    }

    /** A renewal moves the expiry to 30 days from now, never earlier than it was. */
    public Map<String, Object> renewToken(String token) {
        if (customerForToken(token) == null)
            return null;
        Map<String, Object> t = tokens.get(token);
        Instant renewed = Instant.now().plus(30, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS);
        if (renewed.isAfter(Instant.parse(str(t.get("expiresAt")))))
            t.put("expiresAt", renewed.toString());
        return t;
    }

    /**
     * This method makes no check on the email, so a second customer with the same email is simply
     * added. The Storefront API's customerCreate instead refuses an email that is already taken,
     * with a user error.
     */
    public Map<String, Object> createCustomer(Map<String, Object> input) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", GID + "Customer/" + (nextId++));
        String now = Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
        c.put("email", input.get("email"));
        c.put("password", input.get("password"));
        c.put("firstName", input.get("firstName"));
        c.put("lastName", input.get("lastName"));
        c.put("phone", input.get("phone"));
        c.put("acceptsMarketing", Boolean.TRUE.equals(input.get("acceptsMarketing")));
        c.put("createdAt", now);
        c.put("updatedAt", now);
        c.put("defaultAddress", null);
        addCustomer(c);
        return c;
    }

    public Map<String, Object> addAddress(Map<String, Object> customer, Map<String, Object> input) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("id", GID + "MailingAddress/" + (nextId++) + "?model_name=CustomerAddress");
        a.putAll(input);
        completeAddress(a);
        list(customer.get("addresses")).add(a);
        if (customer.get("defaultAddress") == null)
            customer.put("defaultAddress", a.get("id"));
        touch(customer);
        return a;
    }

    public void updateAddress(Map<String, Object> customer, Map<String, Object> address, Map<String, Object> input) {
        address.putAll(input);
        if (input.containsKey("country"))
            address.put("countryCodeV2", countryCode(str(input.get("country"))));
        completeAddress(address);
        touch(customer);
    }

    public void deleteAddress(Map<String, Object> customer, Map<String, Object> address) {
        list(customer.get("addresses")).remove(address);
        byId.remove((String) address.get("id"));
        if (address.get("id").equals(customer.get("defaultAddress"))) {
            List<Object> rest = list(customer.get("addresses"));
            customer.put("defaultAddress", rest.isEmpty() ? null : map(rest.get(0)).get("id"));
        }
        touch(customer);
    }

    public Map<String, Object> findAddress(Map<String, Object> customer, String id) {
        for (Object o : list(customer.get("addresses"))) {
            String aid = str(map(o).get("id"));
            if (aid.equals(id) || aid.replaceFirst("\\?.*", "").equals(id.replaceFirst("\\?.*", "")))
                return map(o);
        }
        return null;
    }

    public void revokeTokens(Map<String, Object> customer) {
        tokens.values().removeIf(t -> customer.get("id").equals(t.get("customer")));
    }

    void touch(Map<String, Object> customer) {
        customer.put("updatedAt", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
    }

    /** The ISO code for a country given by code or English name ("US", "United States"). */
    public static String countryCode(String country) {
        if (country == null || country.isEmpty())
            return null;
        for (String code : Locale.getISOCountries())
            if (code.equalsIgnoreCase(country) || new Locale("", code).getDisplayCountry(Locale.ENGLISH).equalsIgnoreCase(country))
                return code;
        return country.equalsIgnoreCase("Turkey") ? "TR" : null;
    }

    // ---- Search syntax (products(query:), search(query:), orders(query:) ...) ----

    private record Tok(String text, boolean quoted) {
    }

    /**
     * Parses the store's search syntax: terms (free text or field:value with an optional >, >=, <,
     * <= and a trailing * for a prefix), quoted values, implicit or explicit AND, OR, NOT or a
     * leading -, and parentheses. Free text matches titles, handles, types, vendors, tags, bodies,
     * variant titles and SKUs; field terms know title, handle, tag, tag_not, product_type, vendor,
     * available_for_sale, variants.price/price, sku, barcode, id, created_at, updated_at,
     * published_at, processed_at, author, blog_title, financial_status, fulfillment_status, name.
     */
    public Predicate<Map<String, Object>> parseQuery(String q) {
        List<Tok> toks = new ArrayList<>();
        int i = 0, n = q.length();
        while (i < n) {
            char c = q.charAt(i);
            if (Character.isWhitespace(c)) {
                i++;
            } else if (c == '(' || c == ')') {
                toks.add(new Tok(String.valueOf(c), false));
                i++;
            } else {
                StringBuilder t = new StringBuilder();
                boolean quoted = false;
                while (i < n && !Character.isWhitespace(q.charAt(i)) && q.charAt(i) != '(' && q.charAt(i) != ')') {
                    char d = q.charAt(i);
                    if (d == '"' || d == '\'') {
                        int j = q.indexOf(d, i + 1);
                        j = j < 0 ? n : j;
                        t.append(q, i + 1, j);
                        quoted = true;
                        i = Math.min(j + 1, n);
                    } else {
                        if (d == '\\' && i + 1 < n)
                            d = q.charAt(++i);
                        t.append(d);
                        i++;
                    }
                }
                Tok prev = toks.isEmpty() ? null : toks.get(toks.size() - 1);
                if (prev != null && !prev.quoted && prev.text.endsWith(":") && prev.text.length() > 1) {
                    toks.set(toks.size() - 1, new Tok(prev.text + t, quoted));
                } else {
                    toks.add(new Tok(t.toString(), quoted));
                }
            }
        }
        int[] pos = {0};
        Predicate<Map<String, Object>> p = orExpr(toks, pos);
        return p == null ? x -> true : p;
    }

    private boolean kw(List<Tok> toks, int[] pos, String word) {
        return pos[0] < toks.size() && !toks.get(pos[0]).quoted && toks.get(pos[0]).text.equals(word);
    }

    private Predicate<Map<String, Object>> orExpr(List<Tok> toks, int[] pos) {
        Predicate<Map<String, Object>> p = andExpr(toks, pos);
        while (kw(toks, pos, "OR")) {
            pos[0]++;
            Predicate<Map<String, Object>> q = andExpr(toks, pos);
            if (q != null)
                p = p == null ? q : p.or(q);
        }
        return p;
    }

    private Predicate<Map<String, Object>> andExpr(List<Tok> toks, int[] pos) {
        Predicate<Map<String, Object>> p = null;
        while (pos[0] < toks.size() && !kw(toks, pos, "OR") && !kw(toks, pos, ")")) {
            if (kw(toks, pos, "AND")) {
                pos[0]++;
                continue;
            }
            Predicate<Map<String, Object>> q = unary(toks, pos);
            if (q != null)
                p = p == null ? q : p.and(q);
        }
        return p;
    }

    private Predicate<Map<String, Object>> unary(List<Tok> toks, int[] pos) {
        if (kw(toks, pos, "NOT")) {
            pos[0]++;
            Predicate<Map<String, Object>> p = unary(toks, pos);
            return p == null ? null : p.negate();
        }
        if (kw(toks, pos, "(")) {
            pos[0]++;
            Predicate<Map<String, Object>> p = orExpr(toks, pos);
            if (kw(toks, pos, ")"))
                pos[0]++;
            return p;
        }
        Tok t = toks.get(pos[0]++);
        String text = t.text;
        if (!t.quoted && text.startsWith("-") && text.length() > 1)
            return term(text.substring(1)).negate();
        if (t.quoted && !text.contains(":"))
            return freeText(text);
        return term(text);
    }

    private Predicate<Map<String, Object>> freeText(String value) {
        String v = value.toLowerCase(Locale.ROOT).replace("*", "");
        return m -> {
            for (String s : texts(m))
                if (s.toLowerCase(Locale.ROOT).contains(v))
                    return true;
            return false;
        };
    }

    private Predicate<Map<String, Object>> term(String text) {
        int colon = text.indexOf(':');
        if (colon <= 0)
            return freeText(text);
        String field = text.substring(0, colon).toLowerCase(Locale.ROOT);
        String value = text.substring(colon + 1);
        String op = "";
        for (String o : new String[]{">=", "<=", ">", "<", "="})
            if (value.startsWith(o)) {
                op = o;
                value = value.substring(o.length());
                break;
            }
        boolean prefix = value.endsWith("*");
        String val = prefix ? value.substring(0, value.length() - 1) : value;
        String fop = op;
        return m -> matchField(m, field, fop, val, prefix);
    }

    private boolean matchField(Map<String, Object> m, String field, String op, String value, boolean prefix) {
        switch (field) {
            case "title":
                return op.isEmpty() ? lower(m.get("title")).contains(value.toLowerCase(Locale.ROOT)) : compare(str(m.get("title")), op, value);
            case "tag":
            case "tags":
                for (Object t : list(m.get("tags")))
                    if (eq(str(t), value, prefix))
                        return true;
                return false;
            case "tag_not":
                return !matchField(m, "tag", op, value, prefix);
            case "product_type":
                return eq(str(m.get("productType")), value, prefix);
            case "vendor":
                return eq(str(m.get("vendor")), value, prefix);
            case "handle":
                return eq(str(m.get("handle")), value, prefix);
            case "available_for_sale":
                return "Product".equals(m.get("_type")) && productAvailable(m) == Boolean.parseBoolean(value);
            case "price":
            case "variants.price":
                if ("Order".equals(m.get("_type")))
                    return compare(str(map(m.get("totalPrice")).get("amount")), op, value);
                for (Map<String, Object> v : variants(m))
                    if (compare(str(v.get("price")), op, value))
                        return true;
                return false;
            case "sku":
            case "variants.sku":
            case "barcode":
            case "variants.barcode":
                for (Map<String, Object> v : variants(m))
                    if (eq(str(v.get(field.endsWith("sku") ? "sku" : "barcode")), value, prefix))
                        return true;
                return false;
            case "id":
                return compare(String.valueOf(numericId(m.get("id"))), op, value.replaceFirst("^gid://shopify/\\w+/", ""));
            case "created_at":
            case "updated_at":
            case "published_at":
            case "processed_at": {
                String key = field.equals("created_at") ? "createdAt" : field.equals("updated_at") ? "updatedAt" : field.equals("published_at") ? "publishedAt" : "processedAt";
                String actual = str(m.get(key));
                return !actual.isEmpty() && compare(actual.substring(0, Math.min(actual.length(), value.length() > 10 ? actual.length() : 10)), op.isEmpty() ? "=" : op, value);
            }
            case "author":
                return m.get("author") != null && lower(map(m.get("author")).get("name")).contains(value.toLowerCase(Locale.ROOT));
            case "blog_title":
                return m.get("blog") != null && eq(str(byId.get((String) m.get("blog")).get("title")), value, prefix);
            case "financial_status":
                return eq(str(m.get("financialStatus")), value, prefix);
            case "fulfillment_status":
                return eq(str(m.get("fulfillmentStatus")), value, prefix);
            case "name":
                return eq(str(m.get("name")), value, prefix) || eq(str(m.get("name")), "#" + value, prefix);
            default:
                Object v = m.get(camel(field));
                return v != null && (op.isEmpty() ? eq(str(v), value, prefix) : compare(str(v), op, value));
        }
    }

    private List<String> texts(Map<String, Object> m) {
        List<String> out = new ArrayList<>();
        for (String k : new String[]{"title", "handle", "productType", "vendor", "description", "body", "content", "name", "email"})
            if (m.get(k) instanceof String)
                out.add(stripHtml((String) m.get(k)));
        for (Object t : list(m.get("tags")))
            out.add(str(t));
        if (m.get("author") instanceof Map)
            out.add(str(map(m.get("author")).get("name")));
        if ("Product".equals(m.get("_type")))
            for (Map<String, Object> v : variants(m)) {
                out.add(str(v.get("title")));
                out.add(str(v.get("sku")));
            }
        return out;
    }

    private static boolean eq(String actual, String value, boolean prefix) {
        return prefix ? actual.toLowerCase(Locale.ROOT).startsWith(value.toLowerCase(Locale.ROOT)) : actual.equalsIgnoreCase(value);
    }

    private static boolean compare(String actual, String op, String value) {
        int c;
        try {
            c = new BigDecimal(actual).compareTo(new BigDecimal(value));
        } catch (NumberFormatException notNumbers) {
            c = actual.compareToIgnoreCase(value);
        }
        switch (op) {
            case ">": return c > 0;
            case ">=": return c >= 0;
            case "<": return c < 0;
            case "<=": return c <= 0;
            default: return c == 0;
        }
    }

    private static String camel(String field) {
        StringBuilder b = new StringBuilder();
        boolean up = false;
        for (char c : field.toCharArray()) {
            if (c == '_') {
                up = true;
            } else {
                b.append(up ? Character.toUpperCase(c) : c);
                up = false;
            }
        }
        return b.toString();
    }

    // ---- Sorting ----

    /** Sorts by a sort key enum value; keys that keep the given order (POSITION, MANUAL, RELEVANCE) leave it. */
    public List<Object> sort(List<Object> items, String key, boolean reverse) {
        List<Object> out = new ArrayList<>(items);
        Comparator<Object> cmp = comparator(key);
        if (cmp != null)
            out.sort(cmp);
        if (reverse)
            java.util.Collections.reverse(out);
        return out;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private Comparator<Object> comparator(String key) {
        if (key == null)
            return null;
        java.util.function.Function<Map<String, Object>, Comparable> f;
        switch (key) {
            case "TITLE": f = m -> lower(m.get("title")); break;
            case "HANDLE": f = m -> lower(m.get("handle")); break;
            case "PRODUCT_TYPE": f = m -> lower(m.get("productType")); break;
            case "VENDOR": f = m -> lower(m.get("vendor")); break;
            case "SKU": f = m -> lower(m.get("sku")); break;
            case "CREATED": case "CREATED_AT": f = m -> str(m.get("createdAt")); break;
            case "UPDATED_AT": f = m -> str(m.get("updatedAt")); break;
            case "PUBLISHED_AT": f = m -> str(m.get("publishedAt")); break;
            case "PROCESSED_AT": f = m -> str(m.get("processedAt")); break;
            case "BEST_SELLING": f = m -> m.get("bestSellingRank") == null ? Integer.MAX_VALUE : ((Number) m.get("bestSellingRank")).intValue(); break;
            case "ID": f = m -> numericId(m.get("id")); break;
            case "PRICE": f = m -> "Product".equals(m.get("_type")) ? priceRange(m, "price")[0] : m.get("price") == null ? BigDecimal.ZERO : new BigDecimal(str(m.get("price"))); break;
            case "TOTAL_PRICE": f = m -> new BigDecimal(str(map(m.get("totalPrice")).get("amount"))); break;
            case "AUTHOR": f = m -> m.get("author") == null ? "" : lower(map(m.get("author")).get("name")); break;
            case "BLOG_TITLE": f = m -> m.get("blog") == null ? "" : lower(byId.get((String) m.get("blog")).get("title")); break;
            // RELEVANCE, like any other key not listed, lands here and keeps the incoming order.
            // The Storefront API instead orders search results by how well they match the query.
            default: return null;
        }
        return (a, b) -> {
            if (!(a instanceof Map) || !(b instanceof Map))
                return 0;
            return f.apply(map(a)).compareTo(f.apply(map(b)));
        };
    }

    /** The sort a collection's COLLECTION_DEFAULT stands for, from its sortOrder in the admin's terms. */
    public static String[] collectionDefault(Map<String, Object> collection) {
        switch (str(collection.get("sortOrder"))) {
            case "BEST_SELLING": return new String[]{"BEST_SELLING", "false"};
            case "ALPHA_ASC": return new String[]{"TITLE", "false"};
            case "ALPHA_DESC": return new String[]{"TITLE", "true"};
            case "PRICE_ASC": return new String[]{"PRICE", "false"};
            case "PRICE_DESC": return new String[]{"PRICE", "true"};
            case "CREATED": return new String[]{"CREATED", "false"};
            case "CREATED_DESC": return new String[]{"CREATED", "true"};
            default: return new String[]{"MANUAL", "false"};
        }
    }

    // ---- Product filters and their facets ----

    /**
     * Keeps the products matching the ProductFilter inputs: filters of one kind (two colors, two
     * vendors) are alternatives, different kinds must all match.
     */
    public List<Object> applyFilters(List<Object> items, List<Map<String, Object>> filters) {
        if (filters == null || filters.isEmpty())
            return items;
        Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<>();
        for (Map<String, Object> f : filters)
            for (Map.Entry<String, Object> e : f.entrySet()) {
                if (e.getValue() == null)
                    continue;
                String group = e.getKey();
                if (e.getValue() instanceof Map && map(e.getValue()).get("name") != null)
                    group += ":" + lower(map(e.getValue()).get("name"));
                if (e.getValue() instanceof Map && map(e.getValue()).get("key") != null)
                    group += ":" + map(e.getValue()).get("namespace") + "." + map(e.getValue()).get("key");
                Map<String, Object> one = new HashMap<>();
                one.put(e.getKey(), e.getValue());
                groups.computeIfAbsent(group, k -> new ArrayList<>()).add(one);
            }
        List<Object> out = new ArrayList<>();
        for (Object o : items) {
            Map<String, Object> p = map(o);
            boolean all = true;
            for (List<Map<String, Object>> alternatives : groups.values()) {
                boolean any = false;
                for (Map<String, Object> f : alternatives)
                    any |= matchesFilter(p, f);
                all &= any;
            }
            if (all)
                out.add(o);
        }
        return out;
    }

    private boolean matchesFilter(Map<String, Object> p, Map<String, Object> f) {
        if (!"Product".equals(p.get("_type")))
            return false;
        Map.Entry<String, Object> e = f.entrySet().iterator().next();
        Object v = e.getValue();
        switch (e.getKey()) {
            case "available":
                return productAvailable(p) == Boolean.TRUE.equals(v);
            case "price": {
                Map<String, Object> r = map(v);
                double min = r.get("min") == null ? 0 : ((Number) r.get("min")).doubleValue();
                double max = r.get("max") == null ? Double.MAX_VALUE : ((Number) r.get("max")).doubleValue();
                for (Map<String, Object> var : variants(p)) {
                    double price = Double.parseDouble(str(var.get("price")));
                    if (price >= min && price <= max)
                        return true;
                }
                return false;
            }
            case "productType":
                return str(p.get("productType")).equalsIgnoreCase(str(v));
            case "productVendor":
                return str(p.get("vendor")).equalsIgnoreCase(str(v));
            case "tag":
                return matchField(p, "tag", "", str(v), false);
            case "variantOption":
                for (Map<String, Object> var : variants(p))
                    for (Object so : list(var.get("selectedOptions")))
                        if (str(map(so).get("name")).equalsIgnoreCase(str(map(v).get("name"))) && str(map(so).get("value")).equalsIgnoreCase(str(map(v).get("value"))))
                            return true;
                return false;
            case "productMetafield":
                return hasMetafield(p, map(v));
            case "variantMetafield":
                for (Map<String, Object> var : variants(p))
                    if (hasMetafield(var, map(v)))
                        return true;
                return false;
            default:
                return true;
        }
    }

    private static boolean hasMetafield(Map<String, Object> owner, Map<String, Object> f) {
        for (Object o : list(owner.get("metafields"))) {
            Map<String, Object> m = map(o);
            if (str(m.get("namespace")).equals(f.get("namespace")) && str(m.get("key")).equals(f.get("key")) && str(m.get("value")).equals(f.get("value")))
                return true;
        }
        return false;
    }

    /**
     * The facets for a product list, in the store's filter ids: filter.v.availability,
     * filter.v.price, filter.p.product_type, filter.p.vendor, filter.p.tag,
     * filter.v.option.{name}, filter.p.m.custom.material, filter.p.m.reviews.rating. Each value carries its count and the
     * ProductFilter input (as JSON text) that selects it.
     */
    public List<Object> facets(List<Object> items) {
        List<Map<String, Object>> ps = new ArrayList<>();
        for (Object o : items)
            if ("Product".equals(map(o).get("_type")))
                ps.add(map(o));
        List<Object> out = new ArrayList<>();
        int in = 0;
        BigDecimal max = BigDecimal.ZERO;
        for (Map<String, Object> p : ps) {
            in += productAvailable(p) ? 1 : 0;
            BigDecimal m = priceRange(p, "price")[1];
            max = m.compareTo(max) > 0 ? m : max;
        }
        List<Object> avail = new ArrayList<>();
        avail.add(facetValue("filter.v.availability.1", "In stock", in, "{\"available\":true}"));
        avail.add(facetValue("filter.v.availability.0", "Out of stock", ps.size() - in, "{\"available\":false}"));
        out.add(facet("filter.v.availability", "Availability", "LIST", avail));
        List<Object> price = new ArrayList<>();
        price.add(facetValue("filter.v.price", "Price", 0, "{\"price\":{\"min\":0,\"max\":" + max.stripTrailingZeros().toPlainString() + "}}"));
        out.add(facet("filter.v.price", "Price", "PRICE_RANGE", price));
        out.add(countFacet(ps, "filter.p.product_type", "Product type", p -> List.of(str(p.get("productType"))), s -> "{\"productType\":" + json(s) + "}"));
        out.add(countFacet(ps, "filter.p.vendor", "Brand", p -> List.of(str(p.get("vendor"))), s -> "{\"productVendor\":" + json(s) + "}"));
        out.add(countFacet(ps, "filter.p.tag", "Tags", p -> { List<String> t = new ArrayList<>(); for (Object o : list(p.get("tags"))) t.add(str(o)); return t; }, s -> "{\"tag\":" + json(s) + "}"));
        Set<String> optionNames = new LinkedHashSet<>();
        for (Map<String, Object> p : ps)
            for (Object o : list(p.get("options")))
                if (!"Title".equals(map(o).get("name")) && !"Denominations".equals(map(o).get("name")))
                    optionNames.add(str(map(o).get("name")));
        for (String name : optionNames) {
            String key = name.toLowerCase(Locale.ROOT);
            out.add(countFacet(ps, "filter.v.option." + key, name, p -> {
                List<String> vals = new ArrayList<>();
                for (Map<String, Object> v : variants(p))
                    for (Object so : list(v.get("selectedOptions")))
                        if (name.equals(map(so).get("name")) && !vals.contains(str(map(so).get("value"))))
                            vals.add(str(map(so).get("value")));
                return vals;
            }, s -> "{\"variantOption\":{\"name\":" + json(key) + ",\"value\":" + json(s) + "}}"));
        }
        // The material and rating facets are fixed in this stub. In the Storefront API, a product
        // list offers the filters the merchant has set up for the shop.
        out.add(countFacet(ps, "filter.p.m.custom.material", "Material", p -> {
            for (Object o : list(p.get("metafields")))
                if ("custom".equals(map(o).get("namespace")) && "material".equals(map(o).get("key")))
                    return List.of(str(map(o).get("value")));
            return List.of();
        }, s -> "{\"productMetafield\":{\"namespace\":\"custom\",\"key\":\"material\",\"value\":" + json(s) + "}}"));
        out.add(countFacet(ps, "filter.p.m.reviews.rating", "Rating", p -> {
            for (Object o : list(p.get("metafields")))
                if ("reviews".equals(map(o).get("namespace")) && "rating".equals(map(o).get("key")))
                    return List.of(str(map(o).get("value")));
            return List.of();
        }, s -> "{\"productMetafield\":{\"namespace\":\"reviews\",\"key\":\"rating\",\"value\":" + json(s) + "}}"));
        out.removeIf(f -> list(map(f).get("values")).isEmpty());
        return out;
    }

    private Map<String, Object> countFacet(List<Map<String, Object>> ps, String id, String label,
                                           java.util.function.Function<Map<String, Object>, List<String>> values,
                                           java.util.function.Function<String, String> input) {
        Map<String, Integer> counts = new java.util.TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (Map<String, Object> p : ps)
            for (String v : values.apply(p))
                if (!v.isEmpty())
                    counts.merge(v, 1, Integer::sum);
        List<Object> vals = new ArrayList<>();
        for (Map.Entry<String, Integer> e : counts.entrySet())
            vals.add(facetValue(id + "." + e.getKey().toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-"), e.getKey(), e.getValue(), input.apply(e.getKey())));
        return facet(id, label, "LIST", vals);
    }

    private static Map<String, Object> facet(String id, String label, String type, List<Object> values) {
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("id", id);
        f.put("label", label);
        f.put("type", type);
        f.put("values", values);
        return f;
    }

    private static Map<String, Object> facetValue(String id, String label, int count, String input) {
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("id", id);
        v.put("label", label);
        v.put("count", count);
        v.put("input", input);
        return v;
    }

    // ---- Small helpers ----

    /** JSON to plain Java: LinkedHashMap, ArrayList, String, Integer/Long/Double, Boolean, null. */
    static Object plain(JsonElement e) {
        if (e == null || e.isJsonNull())
            return null;
        if (e.isJsonObject()) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet())
                m.put(x.getKey(), plain(x.getValue()));
            return m;
        }
        if (e.isJsonArray()) {
            List<Object> l = new ArrayList<>();
            for (JsonElement x : e.getAsJsonArray())
                l.add(plain(x));
            return l;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean())
            return p.getAsBoolean();
        if (p.isNumber()) {
            BigDecimal d = p.getAsBigDecimal();
            try {
                return d.intValueExact();
            } catch (ArithmeticException notInt) {
                return d.doubleValue();
            }
        }
        return p.getAsString();
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object o) {
        return (Map<String, Object>) o;
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(Object o) {
        return o == null ? new ArrayList<>() : (List<Object>) o;
    }

    static String str(Object o) {
        return o == null ? "" : o.toString();
    }

    static String lower(Object o) {
        return str(o).toLowerCase(Locale.ROOT);
    }

    static long numericId(Object gid) {
        String s = str(gid).replaceFirst("\\?.*", "");
        try {
            return Long.parseLong(s.substring(s.lastIndexOf('/') + 1));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String json(String s) {
        return new JsonPrimitive(s).toString();
    }

    static String stripHtml(String html) {
        return html.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static String truncate(String s, int n) {
        return s.length() <= n ? s : s.substring(0, n) + "...";
    }
}
