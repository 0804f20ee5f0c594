/*
 * Turns a query result into a yes/no outcome. Only a QuerySuccess with non-null data and a
 * non-null result node yields onOutcome(true, id value, title); every other case, including a
 * failed query, yields onOutcome(false).
 */
package app.shopify;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import api.ApiModels;
import shopifyapi.QueryResult;

public final class TitleResultHandler implements Function1 {

    public final ValueCallback2 callback;

    public TitleResultHandler(ValueCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object value) {
        ValueCallback2 result = this.callback;
        QueryResult queryResult = (QueryResult) value;
        if (queryResult instanceof QueryResult.QuerySuccess) {
            QueryResult.QuerySuccess resp = (QueryResult.QuerySuccess) queryResult;
            if (resp.response.data == null || ((ApiModels.QueryResponse) resp.response.data).getResultNode() == null) {
                result.onOutcome(false);
            } else {
                ApiModels.ResultNode node = ((ApiModels.QueryResponse) resp.response.data).getResultNode();
                // The title is read by name from the node and cast to String, so a non-string
                // value throws ClassCastException.
                result.onOutcome(true, node.getId().value, (String) node.get("title"));
            }
        } else {
            result.onOutcome(false);
        }
        return Unit.INSTANCE;
    }
}
