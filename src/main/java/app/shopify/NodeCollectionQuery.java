/*
 * Writes a node lookup by id into a request builder, with an inline Collection fragment whose
 * fields come from ApiModels.CollectionFields. The collection's filter arguments are built by
 * FilterSubmitCallback from the articles list, repository string and query options, with
 * BundleAndQueryWriters.FILTERS_WRITER as the second writer.
 */
package app.shopify;

import java.util.ArrayList;

import app.callbacks3.FilterSubmitCallback;
import api.ApiModels;
import model.QueryOptions;
import shop.graphql.GraphQlWriter;
import app.callbacks2.BundleAndQueryWriters;

/**
 * Writes a node(id:) query with an inline Collection fragment.
 */
public final class NodeCollectionQuery implements ApiModels.ApiCallback2 {
    public final String nodeId;
    public final ArrayList articles;
    /**
     * Declared as Object, but the constructor accepts only a String, so the cast in define holds.
     */
    public final Object repository;
    public final QueryOptions cursor;

    public NodeCollectionQuery(String nodeId, ArrayList articles, String repository, QueryOptions cursor) {
        this.nodeId = nodeId;
        this.articles = articles;
        this.repository = repository;
        this.cursor = cursor;
    }

    @Override
    public void define(ApiModels.ApiRequestBuilder builderBuilder) {
        String nodeId = this.nodeId;
        ArrayList articles = this.articles;
        String repository = (String) this.repository;
        QueryOptions cursor = this.cursor;
        builderBuilder.startField("node");
        builderBuilder.buffer.append("(id:");
        // The id is written quoted through appendQuoted, unlike the field names around it.
        GraphQlWriter.appendQuoted(builderBuilder.buffer, nodeId);
        builderBuilder.buffer.append(')');
        builderBuilder.buffer.append('{');
        // sb is the builder's own buffer, not a copy, so the fragment writers append in place.
        StringBuilder sb = builderBuilder.buffer;
        new ApiModels.NodeFieldWriter(sb).startFragment("Collection");
        new ApiModels.CollectionFields(sb).define(new FilterSubmitCallback(articles, repository, cursor), BundleAndQueryWriters.FILTERS_WRITER);
        // These two braces land back to back in one buffer; the last one closes the node block
        // opened above.
        sb.append('}');
        builderBuilder.buffer.append('}');
    }
}
