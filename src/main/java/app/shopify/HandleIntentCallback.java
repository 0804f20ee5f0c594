/*
 * Reads the blog field from a storefront query answer and tells a ValueCallback2 whether one was
 * found, passing the blog's id value and title on success.
 */
package app.shopify;

import api.ApiModels;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import shopifyapi.QueryResult;

/** The answer to blog(handle:){id,title}: true with the blog's id and title, false when there is no such blog. */
public final class HandleIntentCallback implements Function1 {
    public final ValueCallback2 callback;

    public HandleIntentCallback(ValueCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public Object invoke(Object obj) {
        QueryResult result = (QueryResult) obj;
        // GraphQL errors are not checked here; only non-null data with a Model under blog counts
        // as found.
        if (result instanceof QueryResult.QuerySuccess && ((QueryResult.QuerySuccess) result).response.data != null) {
            Object blog = ((ApiModels.QueryResponse) ((QueryResult.QuerySuccess) result).response.data).get("blog");
            if (blog instanceof ApiModels.Model) {
                callback.onOutcome(true, ((ApiModels.Model) blog).getId().value, ((ApiModels.Model) blog).getTitle());
                return Unit.INSTANCE;
            }
        }
        // A failure carries no values, and nothing is logged.
        callback.onOutcome(false);
        return Unit.INSTANCE;
    }
}
