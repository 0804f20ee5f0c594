/*
 * Writes a products field into the request builder's buffer. It adds the arguments first (page
 * size), sortKey, reverse and after (cursor) for each value that is present, then delegates the
 * selection inside braces to the shared ProductFields definition.
 */
package app.shopify;

import analytics.AppUtils;
import definitions.ProductFields;
import shop.graphql.ArgumentAppender;
import shop.graphql.GraphQlWriter;
import model.QueryOptions;
import api.ApiModels;

public final class ProductsQueryBuilder implements ApiModels.ApiCallback2 {

    public final QueryOptions filter;

    public final String cursor;

    public ProductsQueryBuilder(QueryOptions filter, String cursor) {
        this.filter = filter;
        this.cursor = cursor;
    }

    @Override
    public final void buildQuery(ApiModels.ApiRequestBuilder builder) {
        QueryOptions queryOptions = this.filter;
        String cursor = this.cursor;
        ProductFields product = ProductFields.INSTANCE;
        builder.startField("products");
        ArgumentAppender arguments = new ArgumentAppender(builder.buffer, true) {
        };
        Integer pageSize = AppUtils.getPageSize();
        if (pageSize != null) {
            arguments.appendArgument("first");
            builder.buffer.append(pageSize);
        }
        ApiModels.ProductSortKeys sortKey = (ApiModels.ProductSortKeys) queryOptions.sortKey;
        if (sortKey != null) {
            arguments.appendArgument("sortKey");
            // The sort key is written through toString without quotes, while the cursor below goes
            // through appendQuoted.
            builder.buffer.append(sortKey.toString());
        }
        Boolean reverse = queryOptions.reverse;
        if (reverse != null) {
            arguments.appendArgument("reverse");
            builder.buffer.append(reverse);
        }
        if (cursor != null) {
            arguments.appendArgument("after");
            GraphQlWriter.appendQuoted(builder.buffer, cursor);
        }
        // The closing parenthesis is appended only when the appender's firstArg flag is false at
        // this point.
        if (!arguments.firstArg) {
            arguments.builder.append(')');
        }
        builder.buffer.append('{');
        product.define(new ApiModels.ProductFields(builder.buffer));
        builder.buffer.append('}');
    }
}
