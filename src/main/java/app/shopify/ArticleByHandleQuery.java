/*
 * Builds a GraphQL selection that reads a blog, with an optional handle argument, and inside it
 * one article chosen by its own handle. For that article it selects content, the author's name,
 * title, contentHtml, tags, image fields and onlineStoreUrl. Every field wrapper here is built on
 * the request builder's single query StringBuilder, so all text is appended in place and in order.
 * The braces opened for blog, article, author and image are each closed here, so the builder's
 * query is balanced again when define returns.
 */
package app.shopify;

import api.ApiModels;
import shop.graphql.GraphQlWriter;

import java.util.HashSet;

public final class ArticleByHandleQuery implements ApiModels.ApiCallback2 {
    public final String handle;
    public final String articleHandle;

    public ArticleByHandleQuery(String handle, String articleHandle) {
        this.handle = handle;
        this.articleHandle = articleHandle;
    }

    @Override
    public final void define(ApiModels.ApiRequestBuilder requestBuilder) {
        this.appendQuery(requestBuilder, this.handle, this.articleHandle);
    }

    private void appendQuery(ApiModels.ApiRequestBuilder requestBuilder, final String handle, final String articleHandle) {
        requestBuilder.startField("blog");
        StringBuilder query = requestBuilder.query;
        // comma starts true and turns false only after an argument is written, so the closing
        // parenthesis is emitted only then and a null handle yields blog{ with no empty ().
        boolean comma = true;
        // argumentNames is new for each call, so the add in the next check always succeeds; it
        // only guards against writing the same argument twice.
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
        StringBuilder articleQuery;
        // BlogFields is built on the same StringBuilder, and articleQuery becomes another name for
        // requestBuilder.query, so every later append lands in the one query.
        new ApiModels.BlogFields(articleQuery = requestBuilder.query).startField("articleByHandle");
        articleQuery.append("(handle:");
        // Unlike the blog handle, articleHandle is not null-checked, so a null value throws
        // NullPointerException at this call.
        GraphQlWriter.appendQuoted(articleQuery, articleHandle.toString());
        articleQuery.append(')');
        articleQuery.append('{');
        GraphQlWriter<ApiModels.ArticleFields> articleFields = new ApiModels.ArticleFields(articleQuery);
        articleFields.appendField("content");
        new HashSet<>();
        // authorV2 is an object field, so the next three lines write its sub-selection {name} by
        // hand.
        articleFields.appendField("authorV2");
        articleQuery.append('{');
        articleQuery.append("name");
        articleQuery.append('}');
        articleFields.appendField("title");
        articleFields.appendField("contentHtml");
        articleFields.appendField("tags");
        articleFields.appendField("image");
        articleQuery.append('{');
        ApiModels.ImageFields imageFields = new ApiModels.ImageFields(articleQuery);
        imageFields.startField("id");
        imageFields.url();
        // articleClose is the same StringBuilder, since append returns its receiver; this brace
        // closes the image selection, so onlineStoreUrl still falls inside the article.
        StringBuilder articleClose = articleQuery.append('}');
        articleFields.appendField("onlineStoreUrl");
        // Closes the article selection; the brace after it closes the blog.
        articleClose.append('}');
        requestBuilder.query.append('}');
    }
}
