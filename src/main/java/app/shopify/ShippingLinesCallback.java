/*
 * Acts as the completion handler for two queries, chosen by which constructor was used. The
 * builder constructor sets mode 0 and defers a page-by-ID result to PagesSaveTask on the main
 * looper. The ApiRequest constructor sets mode 1 and handles a shipping-line update: it stores the
 * returned checkout on the application and reports the outcome through ValueCallback2. Every
 * failure in mode 1 is reported to AuthErrorReporter under updateShippingLines.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import com.belrito.BelritoApplication;

import java.util.List;

import api.ApiModels.ApiRequest;
import api.ApiModels.ApiRequestBuilder;
import api.ApiModels.Cart;
import api.ApiModels.CheckoutUserError;
import api.ApiModels.CustomerData;
import shopifyapi.QueryResult;
import shopifyapi.QueryResult.ErrorResponse;
import shopifyapi.QueryResult.QuerySuccess;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import shop.graphql.ErrorEntry;

public final class ShippingLinesCallback implements Function1 {
    public final ValueCallback2 callback;
    /**
     * Holds either an ApiRequestBuilder or an ApiRequest, and invoke casts it to the type that
     * matches mode. mode and gateway must therefore always be set together, as each constructor
     * does.
     */
    public final Object gateway;
    public final int mode;

    public ShippingLinesCallback(ValueCallback2 valueCallback, ApiRequestBuilder apiRequestBuilder) {
        this.mode = 0;
        this.callback = valueCallback;
        this.gateway = apiRequestBuilder;
    }

    public ShippingLinesCallback(ApiRequest apiRequest, ValueCallback2 valueCallback) {
        this.mode = 1;
        this.gateway = apiRequest;
        this.callback = valueCallback;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                {
                    ValueCallback2 valueCallback = this.callback;
                    ApiRequestBuilder apiRequestBuilder = (ApiRequestBuilder) this.gateway;
                    QueryResult queryResult = (QueryResult) obj;
                    // No checks are made here, because PagesSaveTask handles success, failure and
                    // missing data itself.
                    new Handler(Looper.getMainLooper()).post(new PagesSaveTask(queryResult, valueCallback, apiRequestBuilder));
                    return Unit.INSTANCE;
                }
            default:
                {
                    ApiRequest apiRequest = (ApiRequest) this.gateway;
                    ValueCallback2 valueCallback = this.callback;
                    QueryResult queryResult = (QueryResult) obj;
                    if (queryResult instanceof QuerySuccess) {
                        try {
                            // Checks run in this order: top-level GraphQL errors, then checkout
                            // user errors, then a missing checkout. Only the first message of each
                            // error list is passed on.
                            if (((QuerySuccess) queryResult).response.hasErrors) {
                                AuthErrorReporter.report(apiRequest, queryResult, "Shopify", "updateShippingLines", null);
                                valueCallback.onOutcome(false, ((ErrorEntry) ((QuerySuccess) queryResult).response.errors.get(0)).message);
                            } else if (!((List) ((CustomerData) ((QuerySuccess) queryResult).response.data).getShippingLineUpdate().get("checkoutUserErrors")).isEmpty()) {
                                AuthErrorReporter.report(apiRequest, queryResult, "Shopify", "updateShippingLines", null);
                                valueCallback.onOutcome(false, ((CheckoutUserError) ((List) ((CustomerData) ((QuerySuccess) queryResult).response.data).getShippingLineUpdate().get("checkoutUserErrors")).get(0)).getMessage());
                            } else {
                                Cart cart = (Cart) ((CustomerData) ((QuerySuccess) queryResult).response.data).getShippingLineUpdate().get("checkout");
                                // A mutation with no errors but no returned checkout still fails,
                                // passing an empty message instead of none.
                                if (cart != null) {
                                    BelritoApplication.instance.setCheckout(cart);
                                    valueCallback.onOutcome(true);
                                } else {
                                    valueCallback.onOutcome(false, "");
                                    AuthErrorReporter.report(apiRequest, queryResult, "Shopify", "updateShippingLines", null);
                                }
                            }
                        } catch (Exception e) {
                            // Exceptions from a missing payload or an unexpected type end with
                            // false and no message.
                            AuthErrorReporter.report(apiRequest, queryResult, "Shopify", "updateShippingLines", null);
                            valueCallback.onOutcome(false);
                        }
                    } else {
                        AuthErrorReporter.report(apiRequest, queryResult, "Shopify", "updateShippingLines", null);
                        // Non-success results are cast to ErrorResponse, and their error message
                        // is forwarded.
                        valueCallback.onOutcome(false, ((ErrorResponse) queryResult).error.getMessage());
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
