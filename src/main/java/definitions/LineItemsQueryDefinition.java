/*
 * Writes a GraphQL lookup of one collection by its handle into the request builder, asking for the
 * collection's id, title, handle and image URL.
 */
package definitions;

import api.ApiModels;
import shop.graphql.GraphQlWriter;

/** collection(handle:) with the collection's fields (what the collection save task stores). */
public final class LineItemsQueryDefinition implements ApiModels.ApiCallback2 {
    public final String handle;

    public LineItemsQueryDefinition(String handle) {
        this.handle = handle;
    }

    @Override
    public void define(ApiModels.ApiRequestBuilder builder) {
        // The field name has to be started first, since the handle argument and the selection set
        // are appended straight after it.
        builder.startField("collection");
        builder.builder.append("(handle:");
        // String.valueOf turns a null handle into the text null before it is written.
        GraphQlWriter.appendQuoted(builder.builder, String.valueOf(handle));
        builder.builder.append("){id,title,handle,image{url}}");
    }
}
