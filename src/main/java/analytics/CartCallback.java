/*
 * Handles a checkout query's result and posts the work to the main thread through a Handler on the
 * main looper before touching app state or the screen. An error-free success with data may replace
 * the application's stored checkout and then refreshes the host's basket summary. Any other result
 * is only logged.
 */
package analytics;

import android.os.Handler;
import android.os.Looper;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonBasketActivity;

import api.ApiModels;
import app.shopify.ShopifyLogger;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import shopifyapi.QueryResult;

/** The answer to the basket's checkout query: the checkout is replaced and the basket screen redrawn. */
public final class CartCallback implements Function1 {
    public final CommonBasketActivity host;

    public CartCallback(CommonBasketActivity host) {
        this.host = host;
    }

    @Override
    public Object invoke(Object obj) {
        final QueryResult result = (QueryResult) obj;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The basket summary is redrawn even when the node is not a Cart. A non-success
                // result, a response with errors or one with null data goes only to the log.
                if (result instanceof QueryResult.QuerySuccess && !((QueryResult.QuerySuccess) result).response.hasErrors
                        && ((QueryResult.QuerySuccess) result).response.data != null) {
                    Object node = ((ApiModels.QueryResponse) ((QueryResult.QuerySuccess) result).response.data).getNode();
                    if (node instanceof ApiModels.Cart)
                        BelritoApplication.instance.setCheckout((ApiModels.Cart) node);
                    host.updateBasketSummary();
                } else {
                    ShopifyLogger.log("checkout node query", result, "Shopify", "getCheckout", null);
                }
            }
        });
        return Unit.INSTANCE;
    }
}
