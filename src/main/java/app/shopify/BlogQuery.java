/*
 * Writes a GraphQL selection that reads only a blog's title into the request builder's query,
 * adding a handle argument only when a handle is given. A null handle therefore yields
 * blog{title}, while "news" yields the handle argument in parentheses, followed by {title}.
 */
package app.shopify;

import api.ApiModels;
import shop.graphql.GraphQlWriter;

import java.util.HashSet;

public final class BlogQuery implements ApiModels.ApiCallback2 {
    public final String handle;

    public BlogQuery(String handle) {
        this.handle = handle;
    }

    @Override
    public void define(ApiModels.ApiRequestBuilder requestBuilder) {
        this.appendQuery(requestBuilder, this.handle);
    }

    private void appendQuery(ApiModels.ApiRequestBuilder requestBuilder, String handle) {
        requestBuilder.startField("blog");
        StringBuilder query = requestBuilder.query;
        // Becomes false once an argument is written; only then is the closing parenthesis
        // appended.
        boolean comma = true;
        HashSet argumentNames = new HashSet();
        if (handle != null) {
            if (!argumentNames.add("handle")) {
                throw new RuntimeException("Already specified argument handle");
            }

            query.append('(').append("handle").append(':');
            GraphQlWriter.appendQuoted(requestBuilder.query, handle);
            comma = false;
        }

        if (!comma) {
            query.append(')');
        }

        requestBuilder.query.append('{');
        new ApiModels.BlogFields(requestBuilder.query).startField("title");
        requestBuilder.query.append('}');
    }
}
