/*
 * Writes a GraphQL predictiveSearch selection for a search text into an ApiRequestBuilder. The
 * arguments come in a fixed order: the quoted query, a limit, limitScope, unavailableProducts from
 * the stored settings, then the optional searchable fields and resource types as bracketed lists.
 * The selection asks for each collection's title, handle and description, the ProductFragment
 * fields for products, and the text and tracking parameters of suggested queries. Every part
 * appends to the builder's shared StringBuilder, so the order of the calls is the order of the
 * query text.
 */
package app.shopify;

import io.realm.Realm;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import analytics.BasketUtils;
import fragments.ProductFragment;
import api.ApiModels;
import shop.graphql.GraphQlWriter;

public final class PredictiveSearchQuery implements ApiModels.ApiCallback2 {
    public final String query;
    public final List fields;
    public final List types;

    public PredictiveSearchQuery(String query, List fields, List types) {
        this.query = query;
        this.fields = fields;
        this.types = types;
    }

    @Override
    public void build(ApiModels.ApiRequestBuilder builder) {
        String query = this.query;
        List fields = this.fields;
        List types = this.types;
        builder.startField("predictiveSearch");
        builder.query.append('(');
        builder.query.append("query:");

        // query must be non-null, because toString() on null throws before any argument is
        // written.
        GraphQlWriter.appendQuoted(builder.query, query.toString());
        // Each addArg call is followed at once by a value appended to the same StringBuilder, so
        // each name and its value must stay adjacent.
        ApiModels.ApiRequestBuilder.SearchArgsWriter argsWriter = builder.new SearchArgsWriter(builder.query);

        // The limit (5) and limitScope (EACH) are fixed values, so both arguments are written on
        // every build.
        Integer maxResultsPerType = 5;
        if (maxResultsPerType != null) {
            argsWriter.addArg("limit");
            builder.query.append(maxResultsPerType);
        }

        ApiModels.LimitScope limitScope = ApiModels.LimitScope.EACH;
        if (limitScope != null) {
            argsWriter.addArg("limitScope");
            builder.query.append(limitScope.toString());
        }

        ApiModels.UnavailableProducts unavailableProducts;
        // A Realm is opened only to read the hide-unavailable setting, and the finally block
        // closes it even if the read throws.
        Realm realm = Realm.getDefaultInstance();
        boolean hideUnavailable;
        try {
            // Boolean.TRUE.equals treats a null setting as false, so unavailable products are
            // shown unless the setting is explicitly true.
            hideUnavailable = Boolean.TRUE.equals(BasketUtils.getSettings(realm).getHideUnavailable());
        } finally {
            realm.close();
        }
        if (hideUnavailable) {
            unavailableProducts = ApiModels.UnavailableProducts.HIDE;
        } else {
            unavailableProducts = ApiModels.UnavailableProducts.SHOW;
        }
        if (unavailableProducts != null) {
            argsWriter.addArg("unavailableProducts");
            builder.query.append(unavailableProducts.toString());
        }

        // A null list leaves the argument out, while an empty list writes []. Entries are joined
        // by commas, so two fields give [first,second].
        if (fields != null) {
            argsWriter.addArg("searchableFields");
            builder.query.append('[');
            String separator = "";
            Iterator iterator = fields.iterator();
            while (iterator.hasNext()) {
                ApiModels.SearchField field = (ApiModels.SearchField) iterator.next();
                argsWriter.this$0.query.append(separator);
                argsWriter.this$0.query.append(field.toString());
                separator = ",";
            }
            argsWriter.this$0.query.append(']');
        }

        // Resource types follow the same rules as the searchable fields: null leaves the argument
        // out, and the entries are comma-joined inside brackets.
        if (types != null) {
            argsWriter.addArg("types");
            argsWriter.this$0.query.append('[');
            String separator = "";
            Iterator iterator = types.iterator();
            while (iterator.hasNext()) {
                ApiModels.SearchResourceType type = (ApiModels.SearchResourceType) iterator.next();
                argsWriter.this$0.query.append(separator);
                argsWriter.this$0.query.append(type.toString());
                separator = ",";
            }
            argsWriter.this$0.query.append(']');
        }

        // Closes the argument list and opens the predictiveSearch selection set.
        builder.query.append(')');
        builder.query.append('{');
        StringBuilder sb = builder.query;
        sb.append("collections");
        sb.append('{');
        ApiModels.ObjectWriter collectionWriter = new ApiModels.ObjectWriter(sb);
        collectionWriter.startField("title");
        collectionWriter.startField("handle");
        collectionWriter.startField("description");
        new HashSet();
        sb.append('}');
        ProductFragment products = ProductFragment.INSTANCE;
        sb.append(',');
        sb.append("products");
        sb.append('{');
        // Products use the same ProductFragment field set that SearchQuery writes for its product
        // nodes.
        products.write(new ApiModels.ProductFieldsWriter(sb));
        sb.append('}');
        sb.append(',');
        sb.append("queries");
        sb.append('{');
        sb.append("text");
        sb.append(',');
        sb.append("trackingParameters").append('}');
        // Closes the selection set opened right after the arguments.
        builder.query.append('}');
    }
}
