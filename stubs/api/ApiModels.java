// Stands in for the hosted store's Storefront SDK surface (query writers and response models), written from the app's callers.
package api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.joda.time.DateTime;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import shop.graphql.EntityId;
import shop.graphql.FieldEditor;
import shop.graphql.GraphQLDirective;
import shop.graphql.GraphQlWriter;

/**
 * The Storefront schema surface: writers put GraphQL text into a StringBuilder (through
 * shop.graphql.GraphQlWriter), and response models are filled from the JSON answer. Every
 * selection set the app writes gets a __typename (see {@link #withTypenames}), which picks the
 * model class for each object; unknown types become a plain {@link Model}.
 */
public final class ApiModels {
    private ApiModels() {
    }

    // ---- Writing requests ----

    /** What a query or mutation definition implements; implementers override one of the two names. */
    public interface ApiCallback2 {
        default void define(ApiRequestBuilder builder) {
            buildQuery(builder);
        }

        default void buildQuery(ApiRequestBuilder builder) {
            define(builder);
        }
    }

    /** Writes the fields of the query root; buffer, query and queryBuilder are the same StringBuilder as builder. */
    public static class ApiRequestBuilder extends GraphQlWriter<ApiRequestBuilder> {
        public final StringBuilder buffer;
        public final StringBuilder query;
        public final StringBuilder queryBuilder;

        public ApiRequestBuilder(StringBuilder builder) {
            super(builder);
            this.buffer = builder;
            this.query = builder;
            this.queryBuilder = builder;
        }

        public void startField(String name) {
            appendField(name);
        }

        /** The whole request text, with a __typename in each selection set. */
        @Override
        public String toString() {
            return withTypenames(builder.toString());
        }
    }

    /** Writes the fields of the mutation root. */
    public static class ApiRequest extends ApiRequestBuilder {
        public ApiRequest(StringBuilder builder) {
            super(builder);
        }
    }

    public static ApiRequestBuilder query(ApiCallback2 definition) {
        return query(Collections.<GraphQLDirective>emptyList(), definition);
    }

    public static ApiRequestBuilder query(List<? extends GraphQLDirective> directives, ApiCallback2 definition) {
        StringBuilder sb = new StringBuilder("query");
        appendDirectives(sb, directives);
        sb.append('{');
        ApiRequestBuilder b = new ApiRequestBuilder(sb);
        definition.define(b);
        sb.append('}');
        return b;
    }

    public static ApiRequest mutation(ApiCallback2 definition) {
        return mutation(Collections.<GraphQLDirective>emptyList(), definition);
    }

    public static ApiRequest mutation(List<? extends GraphQLDirective> directives, ApiCallback2 definition) {
        StringBuilder sb = new StringBuilder("mutation");
        appendDirectives(sb, directives);
        sb.append('{');
        ApiRequest b = new ApiRequest(sb);
        ApiRequestBuilder plain = b;
        definition.define(plain);
        sb.append('}');
        return b;
    }

    private static void appendDirectives(StringBuilder sb, List<? extends GraphQLDirective> directives) {
        if (directives == null)
            return;
        for (GraphQLDirective d : directives)
            sb.append(d.toString());
    }

    /**
     * Adds "__typename," after every "{" that opens a selection set (one outside an argument list
     * and outside a string literal), so the answer names each object's type.
     */
    public static String withTypenames(String text) {
        StringBuilder out = new StringBuilder(text.length() + 64);
        int parens = 0;
        boolean inString = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            out.append(c);
            if (inString) {
                if (c == '\\' && i + 1 < text.length())
                    out.append(text.charAt(++i));
                else if (c == '"')
                    inString = false;
                continue;
            }
            if (c == '"')
                inString = true;
            else if (c == '(')
                parens++;
            else if (c == ')')
                parens--;
            else if (c == '{' && parens == 0) {
                int j = i + 1;
                while (j < text.length() && Character.isWhitespace(text.charAt(j)))
                    j++;
                out.append(j < text.length() && text.charAt(j) == '}' ? "__typename" : "__typename,");
            }
        }
        return out.toString();
    }

    // ---- Reading responses ----

    private static final Map<String, Supplier<Model>> TYPES = new HashMap<>();

    static {
        TYPES.put("QueryRoot", QueryResponse::new);
        TYPES.put("Mutation", CustomerData::new);
        TYPES.put("Collection", Collection::new);
        TYPES.put("CollectionConnection", CollectionConnection::new);
        TYPES.put("CollectionEdge", CollectionEdge::new);
        TYPES.put("Product", Product::new);
        TYPES.put("ProductConnection", ProductConnection::new);
        TYPES.put("ProductEdge", ProductEdge::new);
        TYPES.put("Page", ProductNode::new);
        TYPES.put("PageInfo", PageDetails::new);
        TYPES.put("CustomerAccessTokenRenewPayload", CustomerAccessTokenRenew::new);
        TYPES.put("CustomerAccessToken", CustomerAccessToken::new);
        TYPES.put("Customer", Customer::new);
        TYPES.put("Localization", Localization::new);
        TYPES.put("Country", CountryData::new);
    }

    /** Builds the model for a JSON object, choosing the class by its __typename (rootType when it has none). */
    public static Model parse(JsonObject json, String rootType) {
        String type = json.has("__typename") && json.get("__typename").isJsonPrimitive()
                ? json.get("__typename").getAsString() : rootType;
        Supplier<Model> s = type == null ? null : TYPES.get(type);
        Model m = s != null ? s.get() : new Model();
        m.typeName = type;
        for (Map.Entry<String, JsonElement> e : json.entrySet()) {
            if (!e.getKey().equals("__typename"))
                m.values.put(m.stripAliasSuffix(e.getKey()), convert(e.getKey(), e.getValue()));
        }
        return m;
    }

    private static Object convert(String key, JsonElement el) {
        if (el == null || el.isJsonNull())
            return null;
        if (el.isJsonObject())
            return parse(el.getAsJsonObject(), null);
        if (el.isJsonArray()) {
            ArrayList<Object> list = new ArrayList<>();
            for (JsonElement item : (JsonArray) el)
                list.add(convert(key, item));
            return list;
        }
        JsonPrimitive p = el.getAsJsonPrimitive();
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
        String s = p.getAsString();
        if (key.equals("id"))
            return new EntityId(s);
        if (key.endsWith("At")) {
            try {
                return DateTime.parse(s);
            } catch (IllegalArgumentException notDate) {
                return s;
            }
        }
        return s;
    }

    /** A response object: its fields by name (values, also seen as fields), read through the getters. */
    public static class Model extends FieldEditor<Model> {
        public final HashMap<String, Object> fields = values;
        public String typeName;

        @Override
        public boolean unwrapsToObject(String key) {
            return false;
        }

        public Object get(String field) {
            return getValue(field);
        }

        public Object getField(String field) {
            return getValue(field);
        }

        public Object getFieldValue(String field) {
            return getValue(field);
        }

        public EntityId getId() {
            return (EntityId) getValue("id");
        }

        public String getTitle() {
            return (String) getValue("title");
        }

        public String getHandle() {
            return (String) getValue("handle");
        }

        @SuppressWarnings("unchecked")
        protected <E> List<E> list(String field) {
            return (List<E>) getValue(field);
        }
    }

    /** The query root. */
    public static class QueryResponse extends Model {
        public List<ProductEdge> getNodes() {
            return list("nodes");
        }

        public CollectionData getCollection() {
            return (CollectionData) getValue("collection");
        }

        public CollectionConnection getCollections() {
            return (CollectionConnection) getValue("collections");
        }

        public Localization getLocalization() {
            return (Localization) getValue("localization");
        }

        public Customer getCustomer() {
            return (Customer) getValue("customer");
        }
    }

    /** The shop's localization: the available countries and the current one (read as get("country")). */
    public static class Localization extends Model {
        public List<CountryData> getAvailableCountries() {
            return list("availableCountries");
        }
    }

    public static class CountryData extends Model {
    }

    public static class Customer extends ProductEdge {
        public String getFirstName() {
            return (String) getValue("firstName");
        }

        public String getLastName() {
            return (String) getValue("lastName");
        }

        public String getEmail() {
            return (String) getValue("email");
        }

        public String getPhone() {
            return (String) getValue("phone");
        }
    }

    /** The mutation root. */
    public static class CustomerData extends Model {
    }

    public static class PageDetails extends Model {
        public boolean hasNextPage() {
            return Boolean.TRUE.equals(getValue("hasNextPage"));
        }

        public Boolean getHasNextPage() {
            return (Boolean) getValue("hasNextPage");
        }
    }

    /** Any node (the Node interface role) and the product edge: getNode and getCursor serve the edge. */
    public static class ProductEdge extends Model {
        public String getCursor() {
            return (String) getValue("cursor");
        }

        public Product getNode() {
            return (Product) getValue("node");
        }
    }

    public static class Product extends ProductEdge {
    }

    /** A page. */
    public static class ProductNode extends ProductEdge {
    }

    public static class ProductConnection extends Model {
        public List<ProductEdge> getEdges() {
            return list("edges");
        }

        public PageDetails getPageInfo() {
            return (PageDetails) getValue("pageInfo");
        }
    }

    public static class CollectionData extends ProductEdge {
        public ProductConnection getProducts() {
            return (ProductConnection) getValue("products");
        }
    }

    public static class Collection extends CollectionData {
    }

    public static class CollectionConnection extends Model {
        public List<CollectionEdge> getEdges() {
            return list("edges");
        }

        public PageDetails getPageInfo() {
            return (PageDetails) getValue("pageInfo");
        }
    }

    public static class CollectionEdge extends Model {
        public String getCursor() {
            return (String) getValue("cursor");
        }

        public Collection getNode() {
            return (Collection) getValue("node");
        }
    }

    public static class CustomerAccessTokenRenew extends Model {
        public CustomerAccessToken getCustomerAccessToken() {
            return (CustomerAccessToken) getValue("customerAccessToken");
        }
    }

    public static class CustomerAccessToken extends Model {
        public String getAccessToken() {
            return (String) getValue("accessToken");
        }

        public DateTime getExpiresAt() {
            return (DateTime) getValue("expiresAt");
        }
    }
}
