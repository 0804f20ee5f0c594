/*
 * Serves two roles, chosen by constructor. With (String, String) it writes a node lookup by id,
 * selecting the Blog fragment whose articles selection is built from the second string. With
 * (ResultCallback, String) it acts as a Volley listener and passes each JSON response to the
 * callback. The untyped callback field carries the second string in the first role and the
 * ResultCallback in the second, and each method casts it to the type it needs.
 */
package app.shopify;

public final class SearchSpringListener implements api.ApiModels.ApiCallback2, com.android.volley.Response.Listener {
    public final String query;
    /**
     * Holds a String for defineQuery or a ResultCallback for onResponse; using the other method on
     * an instance fails its cast.
     */
    public final Object callback;

    /**
     * The second argument is a string despite its name; defineQuery reads it back as the articles
     * input.
     */
    public SearchSpringListener(String query, String callback) {
        this.query = query;
        this.callback = callback;
    }

    public SearchSpringListener(ResultCallback callback, String query) {
        this.callback = callback;
        this.query = query;
    }

    @Override
    public void defineQuery(api.ApiModels.ApiRequestBuilder builder) {
        String id = this.query;
        String q = (String) this.callback;
        builder.startField("node");
        builder.buffer.append("(id:");
        shop.graphql.GraphQlWriter.appendQuoted(builder.buffer, id);
        builder.buffer.append(')');
        builder.buffer.append('{');
        StringBuilder nodeBuffer;
        shop.graphql.GraphQlWriter<api.ApiModels.NodeQuery> nodeQuery = new api.ApiModels.NodeQuery(nodeBuffer = builder.buffer);
        // The second string configures the CountryPickerListener whose buildArticlesQuery writes
        // the fields inside the Blog fragment.
        app.callbacks.CountryPickerListener blogQuery = new app.callbacks.CountryPickerListener(q);
        nodeQuery.appendFragment("Blog");
        blogQuery.buildArticlesQuery(new api.ApiModels.BlogFields(nodeBuffer));
        // Two braces are appended here but only one was opened in this method; the other closes a
        // block left open by the fragment and articles steps.
        nodeBuffer.append('}');
        builder.buffer.append('}');
    }

    @Override
    public void onResponse(Object type) {
        ResultCallback l = (ResultCallback) this.callback;
        String id = this.query;
        org.json.JSONObject json = (org.json.JSONObject) type;
        try {
            // If the callback throws while handling success, the error is logged with the query as
            // context and the same callback then also receives onResult(false).
            l.onResult(true, json);
        } catch (Exception e) {
            AuthErrorReporter.log(id, e, "SearchSpring", "searchSpring", null);
            l.onResult(false);
        }
    }
}
