/*
 * Reads the ready flag of a cart node from a query result and returns its negation, so true means
 * not ready yet: ready false gives true, and ready true gives false. Any failure on the way,
 * including a missing node or a null flag, reports false to the callback and returns false.
 */
package app.shopify;

import api.ApiModels;
import shopifyapi.QueryResult;
import kotlin.jvm.functions.Function1;

public final class ReadyCheckFunction implements Function1 {
    public final ValueCallback2 callback;

    public ReadyCheckFunction(ValueCallback2 valueCallback) {
        this.callback = valueCallback;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean notReady;
        ValueCallback2 valueCallback = this.callback;
        try {
            notReady = !((Boolean) ((ApiModels.Cart) ((ApiModels.QueryResponse) ((QueryResult.QuerySuccess) ((QueryResult) obj)).response.data).getNode()).getDetails().getField("ready")).booleanValue();
        } catch (Exception e) {
            valueCallback.onOutcome(false);
            notReady = false;
        }
        return Boolean.valueOf(notReady);
    }
}
