/*
 * Writes the GraphQL search field for a product search into an ApiRequestBuilder. The arguments
 * come first, followed by a selection of page info, product filters, edges with cursors and
 * product nodes, and the total count. Arguments go in a fixed order (query, first, reverse, after,
 * types, productFilters, sortKey, unavailableProducts), and each optional one is skipped when
 * null. Every writer used here wraps the builder's single StringBuilder, so the order of calls is
 * the order of the query text. The build also reads the hide-unavailable setting from Realm.
 */
package app.shopify;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import analytics.AppUtils;
import analytics.BasketUtils;
import api.ApiModels;
import shop.graphql.GraphQlWriter;
import model.QueryOptions;
import fragments.ProductFragment;

public final class SearchQuery implements ApiModels.ApiCallback2 {
    public final String query;
    public final QueryOptions options;
    public final String after;
    public final List types;
    public final ArrayList productFilters;

    public SearchQuery(String query, QueryOptions options, String after, List types, ArrayList productFilters) {
        this.query = query;
        this.options = options;
        this.after = after;
        this.types = types;
        this.productFilters = productFilters;
    }

    @Override
    public void build(ApiModels.ApiRequestBuilder builder) {
        String query = this.query;
        QueryOptions options = this.options;
        String after = this.after;
        List types = this.types;
        List productFilters = this.productFilters;
        // Start the `search` field with arguments
        builder.startField("search");
        builder.query.append('(');
        builder.query.append("query:");
        // query must be non-null, because toString() on null throws before any argument is
        // written. GraphQlWriter writes the text as a quoted string.
        GraphQlWriter.appendQuoted(builder.query, query.toString());

        // Write arguments via SearchArgsWriter
        ApiModels.ApiRequestBuilder.SearchArgsWriter argsWriter = builder.new SearchArgsWriter(builder.query);

        // "first" argument
        Integer firstVal = AppUtils.getPageSize();
        // ProductPageRunnable and ProductsPageRunnable compare the list size against this same
        // page size before fetching another page.
        if (firstVal != null) {
            argsWriter.addArg("first");
            builder.query.append(firstVal.intValue());
        }

        // "reverse" argument
        Boolean reverseVal = options.reverse;
        // A null reverse leaves the argument out entirely. A true or false value is written as a
        // bare literal.
        if (reverseVal != null) {
            argsWriter.addArg("reverse");
            builder.query.append(reverseVal.booleanValue());
        }

        // "after" argument
        if (after != null) {
            argsWriter.addArg("after");
            // The after cursor is quoted in the same way as the query text.
            GraphQlWriter.appendQuoted(builder.query, after);
        }

        // "types" argument
        if (types != null) {
            argsWriter.addArg("types");
            // A null types list leaves the argument out, while an empty list writes []. Entries
            // are comma-separated.
            builder.query.append('[');
            String separator = "";
            Iterator iterator = types.iterator();
            while (iterator.hasNext()) {
                ApiModels.SearchType type = (ApiModels.SearchType) iterator.next();
                argsWriter.this$0.query.append(separator);
                argsWriter.this$0.query.append(type.toString());
                separator = ",";
            }
            argsWriter.this$0.query.append(']');
        }

        // "productFilters" argument
        if (productFilters != null) {
            argsWriter.addArg("productFilters");
            argsWriter.this$0.query.append('[');
            String separator = "";
            Iterator iterator = productFilters.iterator();
            while (iterator.hasNext()) {
                ApiModels.ProductFilter filter = (ApiModels.ProductFilter) iterator.next();
                argsWriter.this$0.query.append(separator);
                // Each filter writes itself into the query through write, with commas between
                // filters.
                filter.write(argsWriter.this$0.query);
                separator = ",";
            }
            argsWriter.this$0.query.append(']');
        }

        // "sortKey" argument
        ApiModels.SortKey sortKey = (ApiModels.SortKey) options.sortKey;
        if (sortKey != null) {
            argsWriter.addArg("sortKey");
            argsWriter.this$0.query.append(sortKey.toString());
        }

        // "unavailableProducts" argument
        ApiModels.UnavailableProducts unavailableProducts;
        Boolean hideUnavailable;
        // try-with-resources closes the Realm even when the settings read throws.
        try (Realm realm = Realm.getDefaultInstance()) {
            hideUnavailable = BasketUtils.getSettings(realm).getHideUnavailable();
        }
        // A null setting counts as false, so unavailable products are shown unless hiding is
        // explicitly on.
        if (Boolean.TRUE.equals(hideUnavailable)) {
            unavailableProducts = ApiModels.UnavailableProducts.HIDE;
        } else {
            unavailableProducts = ApiModels.UnavailableProducts.SHOW;
        }
        if (unavailableProducts != null) {
            argsWriter.addArg("unavailableProducts");
            argsWriter.this$0.query.append(unavailableProducts.toString());
        }

        builder.query.append(')');
        builder.query.append('{');

        // Write the field sets for search
        ApiModels.SearchResultWriter resultWriter = new ApiModels.SearchResultWriter(builder.query);
        // pageInfo asks only for hasPreviousPage and hasNextPage. The page runnables check
        // hasNextPage to decide whether to fetch again.
        resultWriter.startField("pageInfo");
        builder.query.append('{');
        builder.query.append("hasPreviousPage");
        builder.query.append(',');
        builder.query.append("hasNextPage");
        builder.query.append('}');
        // Each filter requests id, type, label and values, and each of its values requests id,
        // input, label and count.
        resultWriter.startField("productFilters");
        builder.query.append('{');

        // Write product filter fields
        ApiModels.ProductFilterWriter filterWriter = new ApiModels.ProductFilterWriter(builder.query);
        filterWriter.startField("id");
        filterWriter.startField("type");
        filterWriter.startField("label");
        filterWriter.startField("values");
        builder.query.append('{');

        // Write filter value fields
        ApiModels.FilterValueWriter valueWriter = new ApiModels.FilterValueWriter(builder.query);
        valueWriter.startField("id");
        valueWriter.startField("input");
        valueWriter.startField("label");
        valueWriter.startField("count");

        // These two braces close the values selection and then the productFilters selection.
        builder.query.append('}');
        builder.query.append('}');
        resultWriter.startField("edges");
        builder.query.append('{');
        // Each edge returns its cursor next to its node.
        builder.query.append("cursor");
        builder.query.append(',');
        builder.query.append("node");
        builder.query.append('{');

        // Write inline fragment for Product
        ApiModels.ProductNodeWriter productWriter = new ApiModels.ProductNodeWriter(builder.query);
        ProductFragment product = ProductFragment.INSTANCE;
        // The Product type condition applies the ProductFragment fields only to nodes of type
        // Product.
        productWriter.typeCondition("Product");
        ApiModels.ProductFieldsWriter productFieldsWriter = new ApiModels.ProductFieldsWriter(builder.query);
        product.write(productFieldsWriter);

        builder.query.append('}');
        builder.query.append('}');
        builder.query.append('}');
        // totalCount is the last field requested, and ProductsPageRunnable passes the response's
        // total count on to its listener.
        resultWriter.startField("totalCount");
        builder.query.append('}');
    }
}
