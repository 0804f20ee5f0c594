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
            build(builder);
        }

        /** The names form one cycle of defaults (define, buildQuery, build, applyQuery, defineQuery, back to define): an implementer overrides one. */
        default void build(ApiRequestBuilder builder) {
            applyQuery(builder);
        }

        default void applyQuery(ApiRequestBuilder builder) {
            defineQuery(builder);
        }

        default void defineQuery(ApiRequestBuilder builder) {
            define(builder);
        }

        /** Sets the arguments of a filtered request (implemented by the definitions that take them). */
        default void applyQuery(QueryRequest request) {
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

        /** Writes customer(customerAccessToken:"…"){…} with the selection the definition writes. */
        public void appendQuery(String customerAccessToken, CustomerQueryDefinition definition) {
            writeCustomer(this, customerAccessToken, definition);
        }

        /** The arguments of search(...) after its query argument: each one gets a comma before it. */
        public class SearchArgsWriter {
            public final ApiRequestBuilder this$0;
            public final StringBuilder buffer;

            public SearchArgsWriter(StringBuilder buffer) {
                this.this$0 = ApiRequestBuilder.this;
                this.buffer = buffer;
            }

            public void addArg(String name) {
                buffer.append(',').append(name).append(':');
            }
        }

        /** Appends the root fields the nested definition writes. */
        public void appendSelection(QueryDefinition nested) {
            nested.define(this);
        }

        /** node(id:"..."){fields}: a node of the query root by its id (MultiCallback's query). */
        public void byId(EntityId id, NodeFragment fields) {
            new QueryRoot(builder).node(id, fields);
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

        /** Starts a root field of the mutation. */
        public void begin(String name) {
            appendField(name);
        }
        /** Starts a root field of the mutation, as begin. */
        public void addField(String name) {
            appendField(name);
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

    public static MutationQuery mutation(ApiCallback2 definition) {
        return mutation(Collections.<GraphQLDirective>emptyList(), definition);
    }

    public static MutationQuery mutation(List<? extends GraphQLDirective> directives, ApiCallback2 definition) {
        StringBuilder sb = new StringBuilder("mutation");
        appendDirectives(sb, directives);
        sb.append('{');
        MutationQuery b = new MutationQuery(sb);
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
        TYPES.put("Checkout", Checkout::new);
        TYPES.put("Shop", Shop::new);
    }

    /** The shop (shop{__typename,shipsToCountries}: the countries it ships to, ShippingCountriesHandler). */
    public static class Shop extends Model {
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
        /** The root's one selected field (e.g. blog(handle:)) as a model. */
        public Model getData() {
            Object v = getPayload();
            return v instanceof Model ? (Model) v : null;
        }

        /** The checkout of node(id:) (read as the cart). */
        public Object getCart() {
            return getValue("node");
        }

        /** The answer of the search(...) field. */
        public SearchResponse getSearch() {
            return (SearchResponse) getValue("search");
        }

        /** The value of node(id:). */
        public Object getNode() {
            return getValue("node");
        }

        /** The root's one selected node (e.g. node(id:)) as a node with an id and fields (TitleResultHandler); null without one. */
        public ResultNode getResultNode() {
            Object v = getPayload();
            if (!(v instanceof Model))
                return null;
            ResultNode node = new ResultNode();
            node.values.putAll(((Model) v).values);
            node.typeName = ((Model) v).typeName;
            return node;
        }

        /** The value of the root's one selected field (e.g. product(id:) or a mutation's payload). */
        public Object getPayload() {
            for (Object v : values.values())
                return v;
            return null;
        }

        /** The list of the root's one selected list field (e.g. nodes(ids:)). */
        @SuppressWarnings("unchecked")
        public List<ProductEdge> getEdges() {
            Object v = getPayload();
            return v instanceof List ? (List<ProductEdge>) v : Collections.<ProductEdge>emptyList();
        }

        public List<ProductEdge> getNodes() {
            return list("nodes");
        }

        /** The collection asked for by collection(...), or by node(id:) when the node is a collection. */
        public CollectionData getCollection() {
            Object collection = getValue("collection");
            if (collection == null && getValue("node") instanceof CollectionData)
                collection = getValue("node");
            return (CollectionData) collection;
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
        /** The payload of the mutation's one root field (customerAddressCreate, customerUpdate, ...). */
        public Model getCustomerFields() {
            for (Object value : values.values())
                if (value instanceof Model)
                    return (Model) value;
            return null;
        }

        /** The payload of customerCreate (customer, customerUserErrors). */
        public Model getCreatePayload() {
            return (Model) getValue("customerCreate");
        }

        /** The payload of customerDefaultAddressUpdate (customer, customerUserErrors). */
        public Model getDefaultAddressUpdate() {
            return (Model) getValue("customerDefaultAddressUpdate");
        }

        /** The payload of checkoutDiscountCodeRemove (checkout, checkoutUserErrors). */
        public CheckoutPayload getDiscountCodeRemove() {
            return (CheckoutPayload) getValue("checkoutDiscountCodeRemove");
        }

        public ShippingAddressPayload getShippingPayload() {
            return (ShippingAddressPayload) getValue("checkoutShippingAddressUpdateV2");
        }

        /** The payload of checkoutAttributesUpdateV2 (the order note). */
        public CheckoutPayload getNoteUpdate() {
            return (CheckoutPayload) getValue("checkoutAttributesUpdateV2");
        }

        /** The value of the mutation's one root field (its payload). */
        public Model getPayload() {
            for (Object v : values.values())
                return v instanceof Model ? (Model) v : null;
            return null;
        }

        /** The mutation's payload as a model (its fields, e.g. customerUserErrors). */
        public Model getFields() {
            return (Model) getPayload();
        }

        /** The payload of checkoutEmailUpdateV2, or of checkoutCustomerAssociateV2 (CheckoutGraphQlService.fetchCustomerOrders), which EmailUpdateHandler reads the same way. */
        public CheckoutPayload getCheckoutEmailUpdate() {
            Object email = getValue("checkoutEmailUpdateV2");
            return (CheckoutPayload) (email != null ? email : getValue("checkoutCustomerAssociateV2"));
        }

        public CheckoutPayload getGiftCardRemove() {
            return (CheckoutPayload) getValue("checkoutGiftCardRemoveV2");
        }

        /** The payload of customerRecover (its customerUserErrors). */
        public ResetPayload getResetPayload() {
            return new ResetPayload((Model) getValue("customerRecover"));
        }

        /**
         * The payload ShippingLinesCallback mode 1 reads: its one sender is
         * CheckoutGraphQlService.applyDiscountCode (checkoutDiscountCodeApplyV2); a shipping line
         * update's payload is read the same way.
         */
        public CheckoutPayload getShippingLineUpdate() {
            Object discount = getValue("checkoutDiscountCodeApplyV2");
            return (CheckoutPayload) (discount != null ? discount : getValue("checkoutShippingLineUpdate"));
        }
    }

    public static class PageDetails extends PageInfo {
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
        /** The product's tags as one text, comma separated (null without tags). */
        public String getTagText() {
            Object tags = getValue("tags");
            return tags instanceof List ? android.text.TextUtils.join(",", (List<?>) tags) : (String) tags;
        }
    }

    /** A page. */
    public static class ProductNode extends ProductEdge {
    }

    public static class ProductConnection extends Model {
        public List<ProductEdge> getEdges() {
            return list("edges");
        }

        /** The filters the connection offers (null when the query did not ask for them). */
        @SuppressWarnings("rawtypes")
        public List getFilters() {
            return list("filters");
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

    /** A storefront checkout (the basket's checkout kept as BelritoApplication.checkout). */
    public static class Checkout extends Cart {
        public Money getPaymentDue() {
            return (Money) getValue("paymentDue");
        }

        public void setPaymentDue(Money paymentDue) {
            values.put("paymentDue", paymentDue);
        }

        public void setTotalPrice(Money totalPrice) {
            values.put("totalPrice", totalPrice);
        }

        public List<AppliedGiftCard> getAppliedGiftCards() {
            return list("appliedGiftCards");
        }

        /** The order summary's amounts: subtotalPrice is the lines' subtotal, discountedSubtotal the subtotal after discounts. */
        public boolean taxesIncluded() {
            return Boolean.TRUE.equals(getValue("taxesIncluded"));
        }

        public Money totalTax() {
            return getTotalTax();
        }

        public Money subtotalPrice() {
            return (Money) getValue("lineItemsSubtotalPrice");
        }

        public Money discountedSubtotal() {
            return getSubtotalPrice();
        }

        public Money totalPrice() {
            return getTotalPrice();
        }

        /** The checkout's web page (the web checkout). */
        public String getWebUrl() {
            return (String) getValue("webUrl");
        }

        public ShippingRate shippingLine() {
            return (ShippingRate) getValue("shippingLine");
        }

        public String currencyCode() {
            return getCurrencyCode();
        }

        public DiscountApplicationConnection getDiscountApplications() {
            return (DiscountApplicationConnection) getValue("discountApplications");
        }
    }

    // ---- Selection writers of the checkout, blog, article and search queries ----

    /** Writes one selection set into the shared buffer; buffer, query and queryBuilder are that buffer. */
    public static class FieldWriter<T extends FieldWriter<T>> extends GraphQlWriter<T> {
        public final StringBuilder buffer;
        public final StringBuilder query;
        public final StringBuilder queryBuilder;

        public FieldWriter(StringBuilder builder) {
            super(builder);
            this.buffer = builder;
            this.query = builder;
            this.queryBuilder = builder;
        }

        public void startField(String name) {
            appendField(name);
        }
    }

    /** A checkout selection definition. */
    public interface ApiResponseListener {
        void define(FieldBuilder fieldBuilder);
    }

    /** The fields of a checkout. */
    public static class FieldBuilder extends FieldWriter<FieldBuilder> {
        /** A checkout is a node: its id comes first, as in every node's selection. */
        public FieldBuilder(StringBuilder builder) {
            super(builder);
            startField("id");
        }

        public void addField(String name) {
            appendField(name);
        }
    }

    public static class AppliedGiftCardQuery extends FieldWriter<AppliedGiftCardQuery> {
        /** AppliedGiftCard is a Node: like the SDK's node queries it selects id first. */
        public AppliedGiftCardQuery(StringBuilder builder) {
            super(builder);
            appendField("id");
        }
    }

    /** The node of a discount application edge (its inline fragments). */
    public static class DiscountApplicationQuery extends FieldWriter<DiscountApplicationQuery> {
        public DiscountApplicationQuery(StringBuilder builder) {
            super(builder);
        }
    }

    public static class MailingAddressQuery extends FieldWriter<MailingAddressQuery> {
        public MailingAddressQuery(StringBuilder builder) {
            super(builder);
        }

        /** The default field of a mailing address (a node): its id. */
        public void addDefaultFields() {
            startField("id");
        }
    }

    /** A checkout line item; its variant's fields come from a FragmentWriter. */
    public static class CheckoutLineItemQuery extends FieldWriter<CheckoutLineItemQuery> {
        public CheckoutLineItemQuery(StringBuilder builder) {
            super(builder);
        }

        /** Writes variant{...} with the fragment's fields. */
        public void addProductFragment(FragmentWriter fragment) {
            startField("variant");
            builder.append('{');
            fragment.define(new FragmentBuilder(builder));
            builder.append('}');
        }
    }

    /** Writes the fields of a product variant. */
    public interface FragmentWriter {
        void define(FragmentBuilder context);
    }

    public static class FragmentBuilder extends FieldWriter<FragmentBuilder> {
        /** A product variant is a node: like the SDK's node queries it selects id first. */
        public FragmentBuilder(StringBuilder builder) {
            super(builder);
            startField("id");
        }

        public void addField(String name) {
            appendField(name);
        }
    }

    public static class TitleFragment extends FieldWriter<TitleFragment> {
        /** A product is a node: like the SDK's node queries it selects id first. */
        public TitleFragment(StringBuilder builder) {
            super(builder);
            startField("id");
        }

        public void select(String name) {
            appendField(name);
        }
    }

    /** An image selection; its default field is url. */
    public static class ImageFragment extends FieldWriter<ImageFragment> {
        public ImageFragment(StringBuilder builder) {
            super(builder);
        }

        public void appendFields() {
            appendField("url");
        }
    }

    public static class ImageFields extends FieldWriter<ImageFields> {
        public ImageFields(StringBuilder builder) {
            super(builder);
        }

        public void url() {
            appendField("url");
        }
    }

    /** The selection of a node(id:) field: inline fragments per type. */
    public static class NodeFieldWriter extends FieldWriter<NodeFieldWriter> {
        public NodeFieldWriter(StringBuilder builder) {
            super(builder);
        }

        public void startFragment(String typeCondition) {
            appendFragment(typeCondition);
        }
    }

    /** A blog's fields; like the SDK's node selections it starts with the blog's id. */
    public static class BlogFields extends FieldWriter<BlogFields> {
        public BlogFields(StringBuilder builder) {
            super(builder);
            startField("id");
        }

        /** The arguments of the blog's articles(...) field; the caller closes the list once one is written. */
        public class ArticlesArguments extends shop.graphql.ArgumentAppender {
            public ArticlesArguments(StringBuilder builder) {
                super(builder, true);
            }
        }
    }

    /** An article's fields; like the SDK's node selections it starts with the article's id. */
    public static class ArticleFields extends FieldWriter<ArticleFields> {
        public ArticleFields(StringBuilder builder) {
            super(builder);
            startField("id");
        }
    }

    /** The selection of a search(...) connection. */
    public static class SearchResultWriter extends FieldWriter<SearchResultWriter> {
        public SearchResultWriter(StringBuilder builder) {
            super(builder);
        }
    }

    public static class ProductFilterWriter extends FieldWriter<ProductFilterWriter> {
        public ProductFilterWriter(StringBuilder builder) {
            super(builder);
        }
    }

    public static class FilterValueWriter extends FieldWriter<FilterValueWriter> {
        public FilterValueWriter(StringBuilder builder) {
            super(builder);
        }
    }

    /** A search result node: inline fragments per type. */
    public static class ProductNodeWriter extends FieldWriter<ProductNodeWriter> {
        public ProductNodeWriter(StringBuilder builder) {
            super(builder);
        }

        public void typeCondition(String type) {
            appendFragment(type);
        }
    }

    /** The fields of a product. */
    public static class ProductFieldsWriter extends FieldWriter<ProductFieldsWriter> {
        public ProductFieldsWriter(StringBuilder builder) {
            super(builder);
        }
    }

    /** SearchType values of the search(types:) argument. */
    public enum SearchType {
        ARTICLE, PAGE, PRODUCT
    }

    /** SearchSortKeys of the search(sortKey:) argument. */
    public enum SortKey {
        PRICE, RELEVANCE
    }

    /** SearchUnavailableProductsType of the search(unavailableProducts:) argument. */
    public enum UnavailableProducts {
        HIDE, LAST, SHOW
    }

    /**
     * A ProductFilter input, held as the JSON text the search answer gives in a filter value's
     * "input" field; written into the query as a GraphQL input object.
     */
    public static class ProductFilter {
        public final String input;
        /** The filter's fields when it is built field by field (input is then null); absent fields are not written. */
        public shop.graphql.Input<Boolean> available = shop.graphql.Input.absent();
        public shop.graphql.Input<PriceRangeFilter> price = shop.graphql.Input.absent();
        public shop.graphql.Input<VariantOptionFilter> variantOption = shop.graphql.Input.absent();
        public shop.graphql.Input<MetafieldFilter> productMetafield = shop.graphql.Input.absent();
        public shop.graphql.Input<MetafieldFilter> variantMetafield = shop.graphql.Input.absent();
        public shop.graphql.Input<String> productVendor = shop.graphql.Input.absent();
        public shop.graphql.Input<String> tag = shop.graphql.Input.absent();
        public shop.graphql.Input<String> productType = shop.graphql.Input.absent();

        public ProductFilter(String input) {
            this.input = input;
        }

        public ProductFilter() {
            this.input = null;
        }

        public void write(StringBuilder sb) {
            if (input == null) {
                writeFields(sb);
                return;
            }
            appendLiteral(sb, com.google.gson.JsonParser.parseString(input));
        }

        private void writeFields(StringBuilder sb) {
            sb.append('{');
            String sep = "";
            if (available.present) {
                sb.append("available:").append(available.value);
                sep = ",";
            }
            if (price.present && price.value != null) {
                sb.append(sep).append("price:");
                price.value.write(sb);
                sep = ",";
            }
            if (variantOption.present && variantOption.value != null) {
                sb.append(sep).append("variantOption:");
                variantOption.value.write(sb);
                sep = ",";
            }
            if (productMetafield.present && productMetafield.value != null) {
                sb.append(sep).append("productMetafield:");
                productMetafield.value.write(sb);
                sep = ",";
            }
            if (variantMetafield.present && variantMetafield.value != null) {
                sb.append(sep).append("variantMetafield:");
                variantMetafield.value.write(sb);
                sep = ",";
            }
            if (productVendor.present && productVendor.value != null) {
                sb.append(sep).append("productVendor:");
                GraphQlWriter.appendQuoted(sb, productVendor.value);
                sep = ",";
            }
            if (tag.present && tag.value != null) {
                sb.append(sep).append("tag:");
                GraphQlWriter.appendQuoted(sb, tag.value);
                sep = ",";
            }
            if (productType.present && productType.value != null) {
                sb.append(sep).append("productType:");
                GraphQlWriter.appendQuoted(sb, productType.value);
            }
            sb.append('}');
        }

        public void appendTo(StringBuilder sb) {
            write(sb);
        }

        private static void appendLiteral(StringBuilder sb, JsonElement el) {
            if (el == null || el.isJsonNull()) {
                sb.append("null");
            } else if (el.isJsonObject()) {
                sb.append('{');
                String sep = "";
                for (Map.Entry<String, JsonElement> e : el.getAsJsonObject().entrySet()) {
                    sb.append(sep).append(e.getKey()).append(':');
                    appendLiteral(sb, e.getValue());
                    sep = ",";
                }
                sb.append('}');
            } else if (el.isJsonArray()) {
                sb.append('[');
                String sep = "";
                for (JsonElement item : el.getAsJsonArray()) {
                    sb.append(sep);
                    appendLiteral(sb, item);
                    sep = ",";
                }
                sb.append(']');
            } else if (el.getAsJsonPrimitive().isString()) {
                GraphQlWriter.appendQuoted(sb, el.getAsString());
            } else {
                sb.append(el.getAsString());
            }
        }
    }

    // ---- Checkout models and mutation payloads ----

    static {
        TYPES.put("CheckoutUserError", CheckoutUserError::new);
        TYPES.put("CheckoutEmailUpdateV2Payload", CheckoutPayload::new);
        TYPES.put("CheckoutGiftCardRemoveV2Payload", CheckoutPayload::new);
        TYPES.put("CheckoutShippingLineUpdatePayload", CheckoutPayload::new);
        TYPES.put("CheckoutCompleteWithCreditCardV2Payload", CheckoutPayload::new);
        TYPES.put("CheckoutCreatePayload", CheckoutPayload::new);
        TYPES.put("CheckoutAttributesUpdateV2Payload", CheckoutPayload::new);
        TYPES.put("CheckoutShippingAddressUpdateV2Payload", ShippingAddressPayload::new);
        TYPES.put("AvailableShippingRates", ShippingRates::new);
        TYPES.put("ShippingRate", ShippingRate::new);
        TYPES.put("CheckoutDiscountCodeRemovePayload", CheckoutPayload::new);
        TYPES.put("CheckoutDiscountCodeApplyV2Payload", CheckoutPayload::new);
        TYPES.put("CheckoutGiftCardsAppendPayload", CheckoutPayload::new);
        TYPES.put("CheckoutLineItemsReplacePayload", CheckoutPayload::new);
        TYPES.putIfAbsent("Article", ArticleNode::new);
    }

    /** The storefront checkout of the basket (a Checkout object from the answer). */
    public static class Cart extends ProductEdge {
        /** The order note. */
        public String getNote() {
            return (String) getValue("note");
        }

        /** Shrunk names the begin-checkout events call: A() the total price, p() the currency code. */
        public Money A() {
            return (Money) getValue("totalPrice");
        }

        public String p() {
            return getCurrencyCode();
        }

        /** The buyer the cart belongs to. */
        public Customer getOwner() {
            return (Customer) getValue("buyerIdentity");
        }

        public String getToken() {
            return (String) getValue("token");
        }

        /** availableShippingRates: ready and the shippingRates (read as details or delivery). */
        public ShippingRates getDetails() {
            return (ShippingRates) getValue("availableShippingRates");
        }

        public ShippingRates getDelivery() {
            return getDetails();
        }

        public Model getShippingLine() {
            return (Model) getValue("shippingLine");
        }

        public Address getShippingAddress() {
            return (Address) getValue("shippingAddress");
        }

        public void setShippingLine(Model shippingLine) {
            values.put("shippingLine", shippingLine);
        }

        public void setShippingAddress(Address shippingAddress) {
            values.put("shippingAddress", shippingAddress);
        }

        public Boolean getRequiresShipping() {
            return (Boolean) getValue("requiresShipping");
        }

        public Money getTotal() {
            return (Money) getValue("totalPrice");
        }

        public Money getTotalTax() {
            return (Money) getValue("totalTax");
        }

        public LineItemConnection getLineItems() {
            return (LineItemConnection) getValue("lineItems");
        }

        public Address getAddress() {
            return (Address) getValue("shippingAddress");
        }

        public Money getSubtotalPrice() {
            return (Money) getValue("subtotalPrice");
        }

        public Money getTotalPrice() {
            return (Money) getValue("totalPrice");
        }

        public String getCurrencyCode() {
            return (String) getValue("currencyCode");
        }
    }

    public static class CheckoutUserError extends UserError {
        public String getMessage() {
            return (String) getValue("message");
        }
    }

    /** A checkout mutation's payload: the changed checkout and the user errors. */
    public static class CheckoutPayload extends Model {
        public Cart getCheckout() {
            return (Cart) getValue("checkout");
        }

        public List<CheckoutUserError> getCheckoutUserErrors() {
            return list("checkoutUserErrors");
        }
    }

    /** A selection definition of checkout fields; implementers override one of the names. */
    public interface ResponseListener extends ApiResponseListener {
        @Override
        default void define(FieldBuilder fieldBuilder) {
            addFields(fieldBuilder);
        }

        default void addFields(FieldBuilder builder) {
            writeOrder(builder);
        }

        default void writeOrder(FieldBuilder builder) {
            addFields(builder);
        }
    }

    /** An amount with its currency (MoneyV2); the amount is read as text, e.g. "12.5". */
    public static class Money extends Model {
        /** Shrunk names the checkout events call: n() the amount, o() the currency code. */
        public String n() {
            return getAmount();
        }

        public String o() {
            return getCurrencyCode();
        }

        public String amount() {
            return getAmount();
        }

        public String currencyCode() {
            return getCurrencyCode();
        }

        public String getAmount() {
            Object amount = getValue("amount");
            return amount != null ? String.valueOf(amount) : null;
        }

        public String getCurrencyCode() {
            return (String) getValue("currencyCode");
        }
    }

    /** A line of a cart or checkout (the node of a line edge). */
    public static class LineItem extends ProductEdge {
        /** Shrunk names the checkout events call: o() the title, n() the quantity, p() the variant. */
        public String o() {
            return (String) getValue("title");
        }

        public int n() {
            Integer quantity = getQuantity();
            return quantity != null ? quantity : 0;
        }

        public VariantData p() {
            return getVariant();
        }

        public LineItem() {
        }

        /** A line to create (CheckoutLineItemInput): its quantity and variant; appendTo writes it. */
        public LineItem(int quantity, EntityId variantId) {
            values.put("quantity", quantity);
            values.put("variantId", variantId);
        }

        public void appendTo(StringBuilder sb) {
            sb.append("{quantity:").append(getValue("quantity")).append(",variantId:");
            GraphQlWriter.appendQuoted(sb, ((EntityId) getValue("variantId")).value);
            sb.append('}');
        }

        /** The line's variant (title, price); getProduct on the line edge reads the same line. */
        public VariantData getVariant() {
            return (VariantData) getValue("variant");
        }

        public String getVariantName() {
            VariantData variant = getVariant();
            return variant != null ? variant.getTitle() : null;
        }

        public Integer getQuantity() {
            return (Integer) getValue("quantity");
        }
    }

    /** A line edge of a cart or checkout. */
    public static class OrderLine extends Model {
        /** Shrunk name the checkout events call: the line (node). */
        public LineItem n() {
            return getNode();
        }

        /** The line (its title, id and variant), as the purchase events read it. */
        public LineItem getProduct() {
            return getNode();
        }

        public LineItem getNode() {
            return (LineItem) getValue("node");
        }
    }

    /** A mailing address; region is the province. */
    public static class Address extends ProductEdge {
        public String getFirstName() { return (String) getValue("firstName"); }
        public String getLastName() { return (String) getValue("lastName"); }
        public String getPhone() { return (String) getValue("phone"); }
        public String getAddress1() { return (String) getValue("address1"); }
        public String getAddress2() { return (String) getValue("address2"); }
        public String getCompany() { return (String) getValue("company"); }
        public String getCity() { return (String) getValue("city"); }
        public String getZip() { return (String) getValue("zip"); }
        public String getRegion() { return (String) getValue("province"); }
        public String getCountry() { return (String) getValue("country"); }
    }

    /** A customer's order. */
    public static class Order extends ProductEdge {
        public Money getTotalPrice() {
            return getTotal();
        }

        public String getCurrencyCode() {
            return (String) getValue("currencyCode");
        }

        public OrderLineItemConnection getLineItems() {
            return (OrderLineItemConnection) getValue("lineItems");
        }

        public Money getTotal() {
            return (Money) getValue("totalPrice");
        }

        public Money getTotalTax() {
            return (Money) getValue("totalTax");
        }

        public Money getTotalShipping() {
            return (Money) getValue("totalShippingPrice");
        }
    }

    static {
        TYPES.putIfAbsent("MoneyV2", Money::new);
        TYPES.putIfAbsent("CheckoutLineItem", LineItem::new);
        TYPES.putIfAbsent("CartLine", LineItem::new);
        TYPES.putIfAbsent("CheckoutLineItemEdge", OrderLine::new);
        TYPES.putIfAbsent("BaseCartLineEdge", OrderLine::new);
        TYPES.putIfAbsent("MailingAddress", Address::new);
        TYPES.putIfAbsent("Order", Order::new);
    }

    /** An order's lines (lineItems). */
    public static class OrderLineItemConnection extends Model {
        /** The line edges. */
        public List<OrderLineItem> getItems() {
            List<OrderLineItem> edges = list("edges");
            return edges != null ? edges : Collections.<OrderLineItem>emptyList();
        }
    }

    /** An edge of an order's lines; the line itself is its node (getDetail and getNode read the same). */
    public static class OrderLineItem extends Model {
        public LineItemDetail getDetail() {
            return (LineItemDetail) getValue("node");
        }

        public LineItemDetail getNode() {
            return getDetail();
        }
    }

    /** A line of an order: title, quantity and the variant (null once the variant no longer exists). */
    public static class LineItemDetail extends Model {
        public Integer getQuantity() {
            Object quantity = getValue("quantity");
            return quantity instanceof Number ? ((Number) quantity).intValue() : null;
        }

        public VariantData getVariant() {
            return (VariantData) getValue("variant");
        }

        /** The unit price: the variant's price. */
        public Money getPrice() {
            VariantData variant = getVariant();
            return variant != null ? variant.getPrice() : null;
        }
    }

    static {
        TYPES.putIfAbsent("OrderLineItemConnection", OrderLineItemConnection::new);
        TYPES.putIfAbsent("OrderLineItemEdge", OrderLineItem::new);
        TYPES.putIfAbsent("OrderLineItem", LineItemDetail::new);
    }

    /** Writes a mutation's fields (the definition newRequest takes). */
    public interface ApiRequestWriter {
        void write(ApiRequest request);
    }

    /** A mutation written by writer, with the given directives (AppUtils.queryDirectives()). */
    public static ApiRequest newRequest(List<? extends GraphQLDirective> directives, ApiRequestWriter writer) {
        StringBuilder sb = new StringBuilder("mutation");
        appendDirectives(sb, directives);
        sb.append('{');
        ApiRequest b = new ApiRequest(sb);
        writer.write(b);
        sb.append('}');
        return b;
    }

    /** Writes the fields of a customer(customerAccessToken:) selection. */
    public interface CustomerQueryDefinition {
        void write(CustomerQuery customer);
    }

    /** The selection of a customer. */
    public static class CustomerQuery extends FieldWriter<CustomerQuery> {
        public CustomerQuery(StringBuilder builder) {
            super(builder);
        }
    }

    /** Writes customer(customerAccessToken:"token"){...} with the definition's fields into the query root. */
    public static void writeCustomer(ApiRequestBuilder root, String accessToken, CustomerQueryDefinition definition) {
        root.startField("customer");
        root.queryBuilder.append("(customerAccessToken:");
        GraphQlWriter.appendQuoted(root.queryBuilder, accessToken);
        root.queryBuilder.append("){");
        definition.write(new CustomerQuery(root.queryBuilder));
        root.queryBuilder.append('}');
    }

    /** A collection node's selection; it starts with the id. */
    public static class CollectionQuery extends FieldWriter<CollectionQuery> {
        public CollectionQuery(StringBuilder builder) {
            super(builder);
            startField("id");
        }
    }

    /** A gift card applied to the checkout. */
    public static class AppliedGiftCard extends ProductEdge {
    }

    /** A result the app hands between screens (a shipping rate chosen on the shipping methods screen). */
    public static class ApiResult extends Model {
    }

    /** A shipping rate offered for the checkout's address. */
    public static class ShippingRate extends ApiResult {
        public String getHandle() {
            return (String) getValue("handle");
        }

        /** The rate itself (its node when it comes as an edge). */
        public ShippingRate getItem() {
            Object node = getValue("node");
            return node instanceof ShippingRate ? (ShippingRate) node : this;
        }

        /** The price (a MoneyV2: amount, currencyCode). */
        public Money price() {
            return (Money) getValue("price");
        }

        public Model getPrice() {
            Object price = getValue("price");
            return price instanceof Model ? (Model) price : null;
        }
    }

    /** A filter of a product search answer (id, label, type, values); kept between screens. */
    public static class SearchFilter extends Model {
        public String getLabel() {
            return (String) getValue("label");
        }

        public String getType() {
            return (String) getValue("type");
        }
    }

    /** A query definition written as a lambda: it writes the fields of the query root. */
    public interface QueryDefinition {
        void define(ApiRequestBuilder root);
    }

    public static ApiRequestBuilder query(List<? extends GraphQLDirective> directives, QueryDefinition definition) {
        return query(directives, new ApiCallback2() {
            @Override
            public void define(ApiRequestBuilder builder) {
                definition.define(builder);
            }
        });
    }

    static {
        TYPES.put("Filter", ProductOptionModel::new);
    }

    /** A product filter of a product list (id, label, type and its values). */
    public static class ProductOptionModel extends Model {
    }

    static {
        TYPES.put("CheckoutCustomerAssociateV2Payload", CheckoutPayload::new);
    }

    // ---- Order and checkout totals and lines (analytics) ----

    static {
        TYPES.putIfAbsent("CheckoutLineItemConnection", LineItemConnection::new);
        TYPES.putIfAbsent("BaseCartLineConnection", LineItemConnection::new);
        TYPES.putIfAbsent("ProductVariant", VariantData::new);
    }

    /** The lines of a checkout or cart: edges (OrderLine) and, read as items, the line nodes. */
    public static class LineItemConnection extends Model {
        public List<OrderLine> getEdges() {
            List<OrderLine> edges = list("edges");
            return edges != null ? edges : Collections.<OrderLine>emptyList();
        }

        public List<LineItem> getItems() {
            ArrayList<LineItem> items = new ArrayList<>();
            for (OrderLine edge : getEdges())
                items.add(edge.getNode());
            return items;
        }
    }

    /** A product variant of a line: its price and title. */
    public static class VariantData extends ProductEdge {
        /** Shrunk name the checkout events call: the price. */
        public Money r() {
            return getPrice();
        }

        public Money getPrice() {
            return (Money) getValue("price");
        }

        public Integer getQuantityAvailable() {
            return (Integer) getValue("quantityAvailable");
        }

        public Boolean isAvailableForSale() {
            return (Boolean) getValue("availableForSale");
        }

        public Money getCompareAtPrice() {
            return (Money) getValue("compareAtPrice");
        }

        /** The variant's product (its id and title). */
        public Model getProduct() {
            return (Model) getValue("product");
        }
    }

    /** Writes the fields of a product. */
    public interface ProductQueryDefinition {
        void define(ProductQuery product);
    }

    /** A product's selection; it starts with the id. */
    public static class ProductQuery extends FieldWriter<ProductQuery> {
        public ProductQuery(StringBuilder builder) {
            super(builder);
            startField("id");
        }

        /** The product's collections: arguments writes the connection's arguments, fields each collection's selection. */
        public ProductQuery appendSubquery(CollectionsArguments arguments, CollectionsFields fields) {
            startField("collections");
            ObjectWriter.ArgsWriter args = new ObjectWriter(builder).new ArgsWriter(builder);
            arguments.define(args);
            if (!args.opened)
                builder.append(')');
            builder.append("{edges{node{");
            fields.define(new CollectionQuery(builder));
            builder.append("}}}");
            return this;
        }
    }

    /** The selection of a node: an inline fragment per type the node may be. */
    public static class NodeQuery extends FieldWriter<NodeQuery> {
        public NodeQuery(StringBuilder builder) {
            super(builder);
        }

        /** Writes "... on Checkout{...}" with the definition's checkout fields. */
        public NodeQuery onCheckout(ApiResponseListener definition) {
            appendFragment("Checkout");
            definition.define(new FieldBuilder(builder));
            builder.append('}');
            return this;
        }

        /** Writes "... on Product{...}" with the definition's product fields. */
        public NodeQuery onProduct(ProductQueryDefinition definition) {
            appendFragment("Product");
            definition.define(new ProductQuery(builder));
            builder.append('}');
            return this;
        }
    }

    /** ProductSortKeys of the products(sortKey:) argument; fromGraphQl reads a stored name (null when unknown). */
    public enum ProductSortKeys {
        BEST_SELLING, CREATED_AT, ID, PRICE, PRODUCT_TYPE, RELEVANCE, TITLE, UPDATED_AT, VENDOR;

        /**
         * An unknown name gives null in this stub. The SDK's generated enums give UNKNOWN_VALUE, a
         * constant these enums lack.
         */
        public static ProductSortKeys fromGraphQl(String name) {
            for (ProductSortKeys k : values())
                if (k.name().equals(name))
                    return k;
            return null;
        }
    }

    /** ProductCollectionSortKeys of a collection's products(sortKey:) argument; fromGraphQl reads a stored name (null when unknown). */
    public enum CollectionSortKey {
        BEST_SELLING, COLLECTION_DEFAULT, CREATED, ID, MANUAL, PRICE, RELEVANCE, TITLE;

        /**
         * An unknown name gives null here, where the SDK gives UNKNOWN_VALUE.
         */
        public static CollectionSortKey fromGraphQl(String name) {
            for (CollectionSortKey k : values())
                if (k.name().equals(name))
                    return k;
            return null;
        }
    }

    /** A PriceRangeFilter input (filter.v.price): min and max, each written when present. */
    public static class PriceRangeFilter {
        public shop.graphql.Input<Double> min = shop.graphql.Input.absent();
        public shop.graphql.Input<Double> max = shop.graphql.Input.absent();

        public void write(StringBuilder sb) {
            String sep = "";
            sb.append('{');
            if (min.present) {
                sb.append("min:").append(min.value);
                sep = ",";
            }
            if (max.present)
                sb.append(sep).append("max:").append(max.value);
            sb.append('}');
        }
    }

    /** A VariantOptionFilter input (filter.v.option.*): the option name and value. */
    public static class VariantOptionFilter {
        public final String name;
        public final String value;

        public VariantOptionFilter(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public void write(StringBuilder sb) {
            sb.append("{name:");
            GraphQlWriter.appendQuoted(sb, name);
            sb.append(",value:");
            GraphQlWriter.appendQuoted(sb, value);
            sb.append('}');
        }
    }

    /** A MetafieldFilter input (filter.p.m.* / filter.v.m.*): namespace, key and value. */
    public static class MetafieldFilter {
        public final String namespace;
        public final String key;
        public final String value;

        public MetafieldFilter(String namespace, String key, String value) {
            this.namespace = namespace;
            this.key = key;
            this.value = value;
        }

        public void write(StringBuilder sb) {
            sb.append("{namespace:");
            GraphQlWriter.appendQuoted(sb, namespace);
            sb.append(",key:");
            GraphQlWriter.appendQuoted(sb, key);
            sb.append(",value:");
            GraphQlWriter.appendQuoted(sb, value);
            sb.append('}');
        }
    }

    static {
        TYPES.putIfAbsent("SearchResultItemConnection", SearchResponse::new);
        TYPES.putIfAbsent("SearchResultItemEdge", SearchEdge::new);
    }

    /** The answer of a search(...) field: its edges (products), page info and product filters. */
    public static class SearchResponse extends Model {
        public int getTotalCount() {
            Object count = getValue("totalCount");
            return count instanceof Number ? ((Number) count).intValue() : 0;
        }

        public List<SearchEdge> getEdges() {
            return list("edges");
        }

        public PageDetails getPageInfo() {
            return (PageDetails) getValue("pageInfo");
        }
    }

    /** One search result: its cursor and node (a product). */
    public static class SearchEdge extends ProductEdge {
    }

    // ---- Query and mutation roots written by hand (CheckoutGraphQlService) ----

    /** The selection of a node or nodes field: writes its inline fragment(s) into the buffer. */
    public interface NodeFragment {
        void write(NodeFieldWriter node);
    }

    /** A query root the caller opens and closes itself ("query{" ... "}"); node/nodes/byId write one root field. */
    public static class QueryRoot extends ApiRequestBuilder {
        public QueryRoot(StringBuilder builder) {
            super(builder);
        }

        /** node(id:"..."){fields} */
        public void node(EntityId id, NodeFragment fields) {
            byId(id != null ? id.value : null, fields);
        }

        public void byId(String id, NodeFragment fields) {
            startField("node");
            builder.append("(id:");
            GraphQlWriter.appendQuoted(builder, String.valueOf(id));
            builder.append("){");
            fields.write(new NodeFieldWriter(builder));
            builder.append('}');
        }

        /** nodes(ids:["...",...]){fields} */
        public void nodes(List<EntityId> ids, NodeFragment fields) {
            startField("nodes");
            builder.append("(ids:[");
            String sep = "";
            for (EntityId id : ids) {
                builder.append(sep);
                GraphQlWriter.appendQuoted(builder, id.value);
                sep = ",";
            }
            builder.append("]){");
            fields.write(new NodeFieldWriter(builder));
            builder.append('}');
        }
    }

    /** Writes an input object's entries ({key:value,...}); values are written as GraphQL literals. */
    public abstract static class InputObject {
        protected final java.util.LinkedHashMap<String, Object> entries = new java.util.LinkedHashMap<>();

        public void appendTo(StringBuilder sb) {
            sb.append('{');
            String sep = "";
            for (Map.Entry<String, Object> e : entries.entrySet()) {
                if (e.getValue() instanceof shop.graphql.Input && !((shop.graphql.Input<?>) e.getValue()).present)
                    continue;
                sb.append(sep).append(e.getKey()).append(':');
                appendValue(sb, e.getValue());
                sep = ",";
            }
            sb.append('}');
        }

        static void appendValue(StringBuilder sb, Object v) {
            if (v instanceof shop.graphql.Input)
                v = ((shop.graphql.Input<?>) v).value;
            if (v == null) {
                sb.append("null");
            } else if (v instanceof InputObject) {
                ((InputObject) v).appendTo(sb);
            } else if (v instanceof LineItem) {
                ((LineItem) v).appendTo(sb);
            } else if (v instanceof EntityId) {
                GraphQlWriter.appendQuoted(sb, ((EntityId) v).value);
            } else if (v instanceof String) {
                GraphQlWriter.appendQuoted(sb, (String) v);
            } else if (v instanceof List) {
                sb.append('[');
                String sep = "";
                for (Object item : (List<?>) v) {
                    sb.append(sep);
                    appendValue(sb, item);
                    sep = ",";
                }
                sb.append(']');
            } else {
                sb.append(v);
            }
        }
    }

    /** CustomerAccessTokenCreateInput: the customer's email and password. */
    public static class CustomerCredentials extends InputObject {
        public CustomerCredentials(String email, String password) {
            entries.put("email", email);
            entries.put("password", password);
        }
    }

    /** MailingAddressInput: the address fields, set by name (address1, city, zip, countryCode ...). */
    public static class AddressInput extends InputObject {
        public AddressInput set(String field, Object value) {
            entries.put(field, value);
            return this;
        }
    }

    /** CheckoutAttributesUpdateV2Input: the checkout's note and custom attributes, set by name. */
    public static class CheckoutUpdateInput extends InputObject {
        public CheckoutUpdateInput set(String field, Object value) {
            entries.put(field, value);
            return this;
        }
    }

    /** CheckoutCreateInput: the lines and the buyer's country. */
    public static class CheckoutBuilder extends InputObject {
        public shop.graphql.Input<CartResponse> cartId = shop.graphql.Input.absent();
        public shop.graphql.Input<List<LineItem>> lineItems = shop.graphql.Input.absent();

        @Override
        public void appendTo(StringBuilder sb) {
            entries.put("lineItems", lineItems);
            entries.put("buyerIdentity", cartId);
            super.appendTo(sb);
        }
    }

    /** CheckoutBuyerIdentityInput: the buyer's country. */
    public static class CartResponse extends InputObject {
        public CartResponse(CartConverter countryCode) {
            entries.put("countryCode", countryCode);
        }
    }

    /** A country code (CountryCode enum value); fromGraphQl reads "TR", "DE", ... */
    public static final class CartConverter {
        public final String code;

        private CartConverter(String code) {
            this.code = code;
        }

        /**
         * null throws here, and any letter case is accepted. The SDK's CountryCode.fromGraphQl
         * gives null for null and UNKNOWN_VALUE for a name it does not match exactly.
         */
        public static CartConverter fromGraphQl(String code) {
            return new CartConverter(code.toUpperCase(java.util.Locale.ROOT));
        }

        @Override
        public String toString() {
            return code;
        }
    }

    /** A mutation definition written into the mutation root. */
    public interface MutationDefinition extends ApiCallback2 {
        /** define and defineMutation form a cycle of defaults: an implementer overrides one. */
        default void define(ApiRequest request) {
            defineMutation(request);
        }

        default void defineMutation(ApiRequest request) {
            define(request);
        }

        /** A mutation root goes to the mutation form; a query root to the query names of ApiCallback2. */
        @Override
        default void define(ApiRequestBuilder builder) {
            if (builder instanceof ApiRequest)
                define((ApiRequest) builder);
            else
                buildQuery(builder);
        }
    }

    /** A mailing address selection; beginSelection marks the start of its fields. */
    public static class AddressFieldsQuery extends FieldWriter<AddressFieldsQuery> {
        public AddressFieldsQuery(StringBuilder builder) {
            super(builder);
        }

        public void beginSelection() {
            first = true;
        }
    }

    public static class UserError extends Model {
        public String getMessage() {
            return (String) getValue("message");
        }
    }

    static {
        TYPES.putIfAbsent("CustomerUserError", UserError::new);
        TYPES.putIfAbsent("UserError", UserError::new);
    }

    /** A checkout's available shipping rates: whether they are ready and the rates. */
    public static class ShippingRates extends Model {
        public List<Model> getRates() {
            return list("shippingRates");
        }
    }

    /** The payload of checkoutShippingAddressUpdateV2. */
    public static class ShippingAddressPayload extends CheckoutPayload {
        public List<CheckoutUserError> getUserErrors() {
            List<CheckoutUserError> errors = getCheckoutUserErrors();
            return errors != null ? errors : Collections.<CheckoutUserError>emptyList();
        }
    }

    /** An object's selection whose fields may take arguments (a collection's products(...) here). */
    public static class ObjectWriter extends FieldWriter<ObjectWriter> {
        public ObjectWriter(StringBuilder builder) {
            super(builder);
        }

        /**
         * The arguments of a collection's products field. opened stays true until an argument is
         * written; once one is, the caller closes the list with ')'.
         */
        public class ArgsWriter {
            public final StringBuilder builder;
            public boolean opened = true;

            public ArgsWriter(StringBuilder builder) {
                this.builder = builder;
            }

            private void name(String name) {
                builder.append(opened ? '(' : ',').append(name).append(':');
                opened = false;
            }

            public void addFirst(int first) {
                name("first");
                builder.append(first);
            }

            public void addAfter(String cursor) {
                if (cursor == null)
                    return;
                name("after");
                GraphQlWriter.appendQuoted(builder, cursor);
            }

            public void addIncludeProducts(boolean reverse) {
                name("reverse");
                builder.append(reverse);
            }

            public void addSort(CollectionSortKey sortKey) {
                if (sortKey == null)
                    return;
                name("sortKey");
                builder.append(sortKey);
            }
        }
    }

    /** The selection of a product connection (page info and the product edges). */
    public static class ProductFields extends FieldWriter<ProductFields> {
        public ProductFields(StringBuilder builder) {
            super(builder);
        }
    }

    /** A blog article's author. */
    public static class ArticleAuthor extends ProductEdge {
        public String getName() {
            return (String) getValue("name");
        }

        /** The SDK gives an author an id; the storefront's ArticleAuthor has none, so its name stands as the id. */
        @Override
        public EntityId getId() {
            Object id = getValue("id");
            return id != null ? (EntityId) id : new EntityId(getName());
        }
    }

    static {
        TYPES.putIfAbsent("ArticleAuthor", ArticleAuthor::new);
    }

    /** A blog article: its blog, author, content, image (url) and tags. */
    public static class ArticleNode extends ProductEdge {
        public Model getBlog() {
            return (Model) getValue("blog");
        }

        public String getContent() {
            Object html = getValue("contentHtml");
            return html != null ? (String) html : (String) getValue("content");
        }

        public String getImage() {
            Object image = getValue("image");
            return image instanceof Model ? (String) ((Model) image).get("url") : null;
        }

        public ArticleAuthor getAuthor() {
            return (ArticleAuthor) getValue("authorV2");
        }

        public List<String> getTags() {
            return list("tags");
        }
    }

    /** A metafield asked for by namespace and key (a HasMetafieldsIdentifier input). */
    public static class MetafieldIdentifier {
        public final String namespace;
        public final String key;

        public MetafieldIdentifier(String namespace, String key) {
            this.namespace = namespace;
            this.key = key;
        }

        public void appendTo(StringBuilder sb) {
            sb.append('{');
            if (namespace != null) {
                sb.append("namespace:");
                GraphQlWriter.appendQuoted(sb, namespace);
                sb.append(',');
            }
            sb.append("key:");
            GraphQlWriter.appendQuoted(sb, key);
            sb.append('}');
        }
    }

    /** A metafield's selection. */
    public static class MetafieldQuery extends FieldWriter<MetafieldQuery> {
        public MetafieldQuery(StringBuilder builder) {
            super(builder);
        }
    }

    /** A product option's selection. */
    public static class OptionQuery extends FieldWriter<OptionQuery> {
        public OptionQuery(StringBuilder builder) {
            super(builder);
        }
    }

    /** A media node's selection (an inline fragment per media type). */
    public static class MediaWriter extends FieldWriter<MediaWriter> {
        public MediaWriter(StringBuilder builder) {
            super(builder);
        }
    }

    /** A product variant's selection. */
    public static class VariantWriter extends FieldWriter<VariantWriter> {
        public VariantWriter(StringBuilder builder) {
            super(builder);
        }
    }

    /** An ImageTransformInput: the bounds the image URL is scaled into. */
    public static class ImageTransformInput {
        public Integer maxWidth;
        public Integer maxHeight;

        public void appendTo(StringBuilder sb) {
            sb.append('{');
            String sep = "";
            if (maxWidth != null) {
                sb.append("maxWidth:").append(maxWidth);
                sep = ",";
            }
            if (maxHeight != null)
                sb.append(sep).append("maxHeight:").append(maxHeight);
            sb.append('}');
        }
    }

    /** An image's selection; url() asks for its URL, UrlArguments writes the url field's arguments. */
    public static class ImageQuery extends FieldWriter<ImageQuery> {
        public ImageQuery(StringBuilder builder) {
            super(builder);
        }

        public ImageQuery url() {
            startField("url");
            return this;
        }

        /** The arguments of url(...): firstArgument stays true until one is written; the caller then closes the list. */
        public class UrlArguments {
            public final StringBuilder buffer;
            public boolean firstArgument = true;

            public UrlArguments(StringBuilder buffer) {
                this.buffer = buffer;
            }

            public UrlArguments transform(ImageTransformInput transform) {
                if (transform == null)
                    return this;
                buffer.append(firstArgument ? '(' : ',').append("transform:");
                firstArgument = false;
                transform.appendTo(buffer);
                return this;
            }
        }
    }

    /** The arguments of a product's collections(...) connection. */
    public interface CollectionsArguments {
        void define(ObjectWriter.ArgsWriter arguments);
    }

    /** The selection of each of a product's collections. */
    public interface CollectionsFields {
        void define(CollectionQuery collection);
    }

    /** The selection of a PricingValue (a MoneyV2 or a PricingPercentageValue): an inline fragment per type. */
    public static class PricingValueWriter extends FieldWriter<PricingValueWriter> {
        public PricingValueWriter(StringBuilder builder) {
            super(builder);
        }
    }

    /** The fields of an ExternalVideo media node. */
    public static class ExternalVideoWriter extends FieldWriter<ExternalVideoWriter> {
        public ExternalVideoWriter(StringBuilder builder) {
            super(builder);
        }
    }

    /** The fields of a Model3d media node. */
    public static class Model3dWriter extends FieldWriter<Model3dWriter> {
        public Model3dWriter(StringBuilder builder) {
            super(builder);
        }
    }

    /** The fields of a Video media node. */
    public static class VideoWriter extends FieldWriter<VideoWriter> {
        public VideoWriter(StringBuilder builder) {
            super(builder);
        }
    }

    /** The fields of a MediaImage media node. */
    public static class MediaImageWriter extends FieldWriter<MediaImageWriter> {
        public MediaImageWriter(StringBuilder builder) {
            super(builder);
        }
    }

    /** The selection of a customer's order. */
    public static class OrderWriter extends FieldWriter<OrderWriter> {
        public OrderWriter(StringBuilder builder) {
            super(builder);
        }
    }

    /** The selection of an order's line item; its variant's fields come from a FragmentWriter. */
    public static class LineItemWriter extends FieldWriter<LineItemWriter> {
        public LineItemWriter(StringBuilder builder) {
            super(builder);
        }

        /** Writes variant{...} with the fragment's fields. */
        public void appendVariant(FragmentWriter fragment) {
            appendField("variant");
            builder.append('{');
            fragment.define(new FragmentBuilder(builder));
            builder.append('}');
        }
    }

    /** Writes the selection of a product connection (its page info, filters and product edges). */
    public interface FilterWriter {
        void write(ProductFields connection);
    }

    /** ArticleSortKeys of a blog's articles(sortKey:) argument. */
    public enum ArticleSortKeys {
        AUTHOR, BLOG_TITLE, ID, PUBLISHED_AT, RELEVANCE, TITLE, UPDATED_AT
    }

    /** The products(...) field of a collection: its arguments (page size, filters, cursor, sort). */
    public static class ProductsQuery {
        public final StringBuilder builder;

        public ProductsQuery(StringBuilder builder) {
            this.builder = builder;
        }

        /** Picks the arguments of the products field. */
        public interface ArgumentsDefinition {
            void define(Arguments arguments);
        }

        /** Writes "(name:value,...)"; each argument is written only when it is given. */
        public static class Arguments extends shop.graphql.ArgumentAppender {
            public final ProductsQuery productsQuery;

            public Arguments(ProductsQuery productsQuery) {
                super(productsQuery.builder, true);
                this.productsQuery = productsQuery;
            }

            /** Starts an argument whose value the caller writes. */
            public void startArgument(String name) {
                appendArgument(name);
            }

            /** first: the page size. */
            public void pageSize(Integer size) {
                if (size == null)
                    return;
                appendArgument("first");
                builder.append(size);
            }

            /** after: the cursor the page starts after (null: from the beginning). */
            public void query(String cursor) {
                if (cursor == null)
                    return;
                appendArgument("after");
                shop.graphql.GraphQlWriter.appendQuoted(builder, cursor);
            }

            /** sortKey: the sort key (an enum value, written as is). */
            public void sortKey(Object sortKey) {
                if (sortKey == null)
                    return;
                appendArgument("sortKey");
                builder.append(sortKey);
            }

            /** The order of the page (reverse:). */
            public void pagination(PaginationInput pagination) {
                if (pagination == null || pagination.reverse == null)
                    return;
                appendArgument("reverse");
                builder.append(pagination.reverse);
            }

            /** Closes the list if an argument opened it. */
            public void end() {
                if (!firstArg)
                    builder.append(')');
            }
        }
    }

    /** The order a page of products is asked in: reversed or not (null: the sort's own order). */
    public static class PaginationInput implements java.io.Serializable {
        public Boolean reverse;

        public PaginationInput(Boolean reverse) {
            this.reverse = reverse;
        }
    }

    /** The fields of a collection: its products(...) connection. */
    public static class CollectionFields extends FieldWriter<CollectionFields> {
        public CollectionFields(StringBuilder builder) {
            super(builder);
        }

        /** products(arguments){connection}: the arguments and the connection's selection come from the callers. */
        public CollectionFields define(ProductsQuery.ArgumentsDefinition arguments, FilterWriter connection) {
            startField("products");
            ProductsQuery.Arguments args = new ProductsQuery.Arguments(new ProductsQuery(buffer));
            arguments.define(args);
            args.end();
            buffer.append('{');
            connection.write(new ProductFields(buffer));
            buffer.append('}');
            return this;
        }
    }

    /** A page info (pageInfo{hasNextPage,...}) as the blog's article pages read it. */
    public static class PageInfo extends Model {
        public Boolean getHasNextPage() {
            return (Boolean) getValue("hasNextPage");
        }
    }

    /** A blog (node(id:) ... on Blog, or blog(handle:)): its articles connection. */
    public static class Connection extends Model {
        public ArticleConnection getConnection() {
            return (ArticleConnection) getValue("articles");
        }
    }

    public static class ArticleConnection extends Model {
        public List<Edge> getEdges() {
            return list("edges");
        }
    }

    /** An article edge: its node read as an {@link ArticleData}. */
    public static class Edge extends Model {
        public ArticleData getNode() {
            Model node = (Model) getValue("node");
            if (node == null)
                return null;
            ArticleData article = new ArticleData();
            article.typeName = node.typeName;
            article.values.putAll(node.values);
            return article;
        }
    }

    /** An article of a blog's article list: its image is an object with a url. */
    public static class ArticleData extends Model {
        public ImageData getImage() {
            return (ImageData) (getValue("image") instanceof Model ? copy((Model) getValue("image"), new ImageData()) : null);
        }

        public String getBody() {
            return (String) getValue("contentHtml");
        }

        public DateTime getPublishedAt() {
            return (DateTime) getValue("publishedAt");
        }

        public List<String> getTags() {
            return list("tags");
        }

        public ArticleAuthor getAuthor() {
            return (ArticleAuthor) getValue("authorV2");
        }

        private static Model copy(Model from, Model to) {
            to.typeName = from.typeName;
            to.values.putAll(from.values);
            return to;
        }
    }

    public static class ImageData extends Model {
        public String getUrl() {
            return (String) getValue("url");
        }
    }

    static {
        TYPES.put("Blog", Connection::new);
        TYPES.put("ArticleConnection", ArticleConnection::new);
        TYPES.put("ArticleEdge", Edge::new);
    }

    /** PredictiveSearchType values of the predictiveSearch(types:) argument. */
    public enum SearchResourceType {
        ARTICLE, COLLECTION, PAGE, PRODUCT, QUERY
    }

    /** SearchableField values of the predictiveSearch(searchableFields:) argument. */
    public enum SearchField {
        AUTHOR, BODY, PRODUCT_TYPE, TAG, TITLE, VARIANTS_BARCODE, VARIANTS_SKU, VARIANTS_TITLE, VENDOR
    }

    /** PredictiveSearchLimitScope of the predictiveSearch(limitScope:) argument. */
    public enum LimitScope {
        ALL, EACH
    }

    /** A predictiveSearch answer: its collections, products and suggested queries (each query's "text"). */
    public static class PredictiveSearch extends Model {
    }

    static {
        TYPES.put("PredictiveSearchResult", PredictiveSearch::new);
    }

    /** A query request for the definition; the graph client sends it with the storefront token it holds. */
    public static QueryRequest newSearchRequest(String token, ApiCallback2 definition) {
        StringBuilder sb = new StringBuilder("query");
        sb.append('{');
        QueryRequest b = new QueryRequest(sb);
        definition.define(b);
        sb.append('}');
        return b;
    }

    static {
        TYPES.put("DiscountApplicationConnection", DiscountApplicationConnection::new);
        TYPES.put("DiscountApplicationEdge", DiscountApplicationEdge::new);
        for (String t : new String[]{"DiscountCodeApplication", "ManualDiscountApplication", "AutomaticDiscountApplication", "ScriptDiscountApplication"})
            TYPES.put(t, DiscountApplication::new);
    }

    /** The checkout's discount applications (discountApplications(first:){edges{node}}). */
    public static class DiscountApplicationConnection extends Model {
        public List<DiscountApplicationEdge> getEdges() {
            return list("edges");
        }
    }

    public static class DiscountApplicationEdge extends Model {
        public DiscountApplication getNode() {
            return (DiscountApplication) getValue("node");
        }
    }

    /** A discount on the checkout: a code's (code), or an automatic, manual or script one (title). */
    public static class DiscountApplication extends Model {
        public String getGraphQlTypeName() {
            return typeName;
        }

        public String getCode() {
            return (String) getValue("code");
        }
    }

    /** A customer's orders (customer.orders). */
    public static class OrderConnection extends Model {
        /** The orders of the connection's edges. */
        public List<Order> getOrders() {
            List<Order> orders = new ArrayList<>();
            List<Model> edges = list("edges");
            for (Model edge : edges != null ? edges : Collections.<Model>emptyList())
                orders.add((Order) edge.getValue("node"));
            return orders;
        }

        /** The connection's edges (each order as its node), as the orders' translation reads them. */
        public List<OrderEdge> getEdges() {
            List<OrderEdge> edges = list("edges");
            return edges != null ? edges : Collections.<OrderEdge>emptyList();
        }
    }

    static {
        TYPES.putIfAbsent("OrderConnection", OrderConnection::new);
    }

    /** A customer's saved addresses (customer.addresses). */
    public static class AddressConnection extends Model {
        public List<AddressEdge> getEdges() {
            List<AddressEdge> edges = new ArrayList<>();
            List<Model> list = list("edges");
            for (Model edge : list != null ? list : Collections.<Model>emptyList())
                edges.add((AddressEdge) edge);
            return edges;
        }
    }

    public static class AddressEdge extends Model {
    }

    static {
        TYPES.putIfAbsent("MailingAddressConnection", AddressConnection::new);
        TYPES.putIfAbsent("MailingAddressEdge", AddressEdge::new);
    }

    /** A mutation's writer under the name the checkout writers implement. */
    public interface RequestWriter extends ApiRequestWriter {
    }

    /** The mutation root as the gift card handler reads it. */
    public static class MutationResponse extends CustomerData {
        public GiftCardsAppendPayload getGiftCardsAppendPayload() {
            return (GiftCardsAppendPayload) getValue("checkoutGiftCardsAppend");
        }

        /** The payload of checkoutLineItemsReplace (checkout, userErrors). */
        public LineItemsReplacePayload getLineItemsReplacePayload() {
            return (LineItemsReplacePayload) getValue("checkoutLineItemsReplace");
        }
    }

    /** checkoutGiftCardsAppend's payload: the checkout with its applied gift cards, and the user errors. */
    public static class GiftCardsAppendPayload extends CheckoutPayload {
        @Override
        public Checkout getCheckout() {
            return (Checkout) getValue("checkout");
        }
    }

    /** A checkout line as CheckoutLineItemInput (variantId, quantity). */
    public static class LineItemInput extends InputObject {
    }

    static {
        TYPES.put("Mutation", MutationResponse::new);
        TYPES.put("CheckoutGiftCardsAppendPayload", GiftCardsAppendPayload::new);
        TYPES.put("AppliedGiftCard", AppliedGiftCard::new);
    }

    /** customerRecover's payload as the password reset reads it. */
    public static class ResetPayload {
        public final Model payload;

        public ResetPayload(Model payload) {
            this.payload = payload;
        }

        public List<Model> getUserErrors() {
            return payload.list("customerUserErrors");
        }
    }

    /** An edge of a customer's orders (customer.orders.edges): the order is its node. */
    public static class OrderEdge extends Model {
        public Order getNode() {
            return (Order) getValue("node");
        }
    }

    static {
        TYPES.put("OrderEdge", OrderEdge::new);
    }

    /** checkoutLineItemsReplace's payload: the checkout and its userErrors (variants the checkout could not take). */
    public static class LineItemsReplacePayload extends CheckoutPayload {
        public List<CheckoutUserError> getUserErrors() {
            List<CheckoutUserError> errors = list("userErrors");
            return errors != null ? errors : Collections.<CheckoutUserError>emptyList();
        }
    }

    static {
        TYPES.put("CheckoutLineItemsReplacePayload", LineItemsReplacePayload::new);
    }

    /**
     * The card payment checkoutCompleteWithCreditCardV2 takes (CreditCardPaymentInputV2: paymentAmount,
     * idempotencyKey, billingAddress, vaultId): the card-vault session that fills it is not part of
     * this app, so nothing here creates one.
     */
    public static class CheckoutCompleteMutation extends InputObject {
    }

    /** Any node read by its id and field names (QueryResponse.getResultNode). */
    public static class ResultNode extends Model {
    }

    /** A checkoutCreate mutation written into the mutation root. */
    public interface CheckoutMutation {
        void writeCheckoutCreate(ApiRequest request);
    }

    /** CheckoutCreateInput: each field is written only when defined. */
    public static class CheckoutCreateInput {
        public shop.graphql.Input<String> email = shop.graphql.Input.absent();
        public shop.graphql.Input<List<LineItemInput>> lineItems = shop.graphql.Input.absent();
        public shop.graphql.Input<ApiParams> shippingAddress = shop.graphql.Input.absent();
        public shop.graphql.Input<String> note = shop.graphql.Input.absent();
        public shop.graphql.Input<List<AttributeInput>> customAttributes = shop.graphql.Input.absent();
        public shop.graphql.Input<Boolean> allowPartialAddresses = shop.graphql.Input.absent();
        public shop.graphql.Input<CurrencyCode> presentmentCurrencyCode = shop.graphql.Input.absent();
        public shop.graphql.Input<BuyerIdentityInput> buyerIdentity = shop.graphql.Input.absent();
    }

    /** CheckoutBuyerIdentityInput: the buyer's country. */
    public static class BuyerIdentityInput {
        public CartConverter countryCode;
    }

    /** A CurrencyCode enum value ("USD", "EUR", ...), written bare. */
    public static final class CurrencyCode {
        public final String code;

        public CurrencyCode(String code) {
            this.code = code;
        }

        @Override
        public String toString() {
            return code;
        }
    }

    /** A whole mutation as mutation(...) writes it. */
    public static class MutationQuery extends ApiRequest {
        public MutationQuery(StringBuilder builder) {
            super(builder);
        }
    }

    /** CustomerUpdateInput: the fields to change (an absent field is left as it is). */
    public static class CustomerUpdateInput extends InputObject {
        public shop.graphql.Input<String> firstName = shop.graphql.Input.absent();
        public shop.graphql.Input<String> lastName = shop.graphql.Input.absent();
        public shop.graphql.Input<String> phone = shop.graphql.Input.absent();

        @Override
        public void appendTo(StringBuilder sb) {
            entries.put("firstName", firstName);
            entries.put("lastName", lastName);
            entries.put("phone", phone);
            super.appendTo(sb);
        }
    }

    /** The payload of customerUpdate: the customer and customerUserErrors. */
    public static class CustomerUpdatePayload extends Model {
    }

    static {
        TYPES.put("CustomerUpdatePayload", CustomerUpdatePayload::new);
    }

    /** The input of checkoutAttributesUpdateV2: the checkout's note, custom attributes and whether partial addresses are allowed. */
    public static class CheckoutAttributesInput {
        public shop.graphql.Input<String> note = shop.graphql.Input.absent();
        public shop.graphql.Input<List<AttributeInput>> customAttributes = shop.graphql.Input.absent();
        public shop.graphql.Input<Boolean> allowPartialAddresses = shop.graphql.Input.absent();
    }

    /** A custom attribute (AttributeInput): its key and value. */
    public static class AttributeInput extends InputObject {
        public AttributeInput(String key, String value) {
            entries.put("key", key);
            entries.put("value", value);
        }
    }

    /** MailingAddressInput as the checkout's completion takes it: the address fields, each set or absent. */
    public static class ApiParams {
        public shop.graphql.Input<String> address1, address2, city, country, phone, zip, firstName, lastName;
        public shop.graphql.Input<String> province;

        /** Writes the given fields as a MailingAddressInput ({address1:"…",…}); absent fields are left out. */
        public void appendTo(StringBuilder sb) {
            String[] names = {"firstName", "lastName", "address1", "address2", "city", "province", "zip", "country", "phone"};
            shop.graphql.Input<?>[] values = {firstName, lastName, address1, address2, city, province, zip, country, phone};
            sb.append('{');
            String sep = "";
            for (int i = 0; i < names.length; i++) {
                if (values[i] == null || !values[i].present)
                    continue;
                sb.append(sep).append(names[i]).append(':');
                InputObject.appendValue(sb, values[i]);
                sep = ",";
            }
            sb.append('}');
        }
    }

    /** MoneyInput: an amount and its currency code. */
    public static class Credentials extends InputObject {
        public Credentials(String amount, String currencyCode) {
            entries.put("amount", amount);
            entries.put("currencyCode", currencyCode);
        }
    }

    /** A request that takes product filters: the filters and the sort key it was given. */
    public static class QueryRequest extends ApiRequestBuilder {
        public List<?> filters;
        public Object sortKey;

        public QueryRequest(StringBuilder builder) {
            super(builder);
        }

        public QueryRequest setFilters(List<?> filters, Object sortKey) {
            this.filters = filters;
            this.sortKey = sortKey;
            return this;
        }
    }
}
