/*
 * Handles the result of one of two GraphQL mutations, chosen by mode: 0 treats it as a
 * default-address update, and any other value as a discount-code removal. Each path unwraps the
 * QueryResult, reports any failure to AuthErrorReporter under the matching operation name, and
 * then tells the ValueCallback2 whether the step worked. Address updates pass back the new default
 * address or an error message. Discount removal passes only a flag and, on success, replaces the
 * application's stored checkout.
 */
package app.shopify;

import com.belrito.BelritoApplication;

import java.util.List;

import api.ApiModels.Address;
import api.ApiModels.ApiRequest;
import api.ApiModels.Cart;
import api.ApiModels.Customer;
import api.ApiModels.CustomerData;
import api.ApiModels.UserError;
import shopifyapi.QueryResult;
import shopifyapi.QueryResult.ErrorResponse;
import shopifyapi.QueryResult.QuerySuccess;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import shop.graphql.ErrorEntry;

public final class AddressDiscountCallback implements Function1 {
    public final ValueCallback2 callback;
    public final ApiRequest gateway;
    /**
     * Selects the branch in invoke: 0 is the default-address path, and every other value is the
     * discount-code path.
     */
    public final int mode;

    public AddressDiscountCallback(ApiRequest apiRequest, ValueCallback2 valueCallback, int mode) {
        this.mode = mode;
        this.gateway = apiRequest;
        this.callback = valueCallback;
    }

    /**
     * Always returns Unit.INSTANCE; the outcome reaches the caller only through the callback.
     */
    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                ApiRequest apiRequest = this.gateway;
                ValueCallback2 valueCallback = this.callback;
                QueryResult queryResult = (QueryResult) obj;
                if (queryResult instanceof QuerySuccess) {
                    try {
                        // Top-level GraphQL errors are checked before user errors, and only the
                        // first error's message is passed on.
                        if (((QuerySuccess) queryResult).response.hasErrors) {
                            AuthErrorReporter.report(apiRequest, queryResult, "Shopify", "setDefaultAddress", null);
                            valueCallback.onOutcome(false, ((ErrorEntry) ((QuerySuccess) queryResult).response.errors.get(0)).message);
                        } else if (((List) ((CustomerData) ((QuerySuccess) queryResult).response.data).getDefaultAddressUpdate().get("customerUserErrors")).isEmpty()) {
                            // With an empty customerUserErrors list, the customer's defaultAddress
                            // is handed back as the success value.
                            valueCallback.onOutcome(true, (Address) ((Customer) ((CustomerData) ((QuerySuccess) queryResult).response.data).getDefaultAddressUpdate().get("customer")).get("defaultAddress"));
                        } else {
                            AuthErrorReporter.report(apiRequest, queryResult, "Shopify", "setDefaultAddress", null);
                            // Only the first customer user error is reported to the caller, so two
                            // errors yield just the first message.
                            valueCallback.onOutcome(false, ((UserError) ((List) ((CustomerData) ((QuerySuccess) queryResult).response.data).getDefaultAddressUpdate().get("customerUserErrors")).get(0)).getMessage());
                        }
                    } catch (Exception e) {
                        // Any exception while walking the response, such as a missing payload, a
                        // wrong type or an empty error list, ends here with a plain false and no
                        // message.
                        AuthErrorReporter.report(apiRequest, queryResult, "Shopify", "setDefaultAddress", null);
                        valueCallback.onOutcome(false);
                    }
                } else {
                    // Any result that is not a QuerySuccess is cast to ErrorResponse, and its
                    // error message is passed on.
                    AuthErrorReporter.report(apiRequest, queryResult, "Shopify", "setDefaultAddress", null);
                    valueCallback.onOutcome(false, ((ErrorResponse) queryResult).error.getMessage());
                }
                return Unit.INSTANCE;
            default:
                ApiRequest apiRequest2 = this.gateway;
                ValueCallback2 valueCallback2 = this.callback;
                QueryResult queryResult2 = (QueryResult) obj;
                if (queryResult2 instanceof QuerySuccess) {
                    QuerySuccess querySuccess = (QuerySuccess) queryResult2;
                    // When the data or the removal payload is null, the removal is reported as failed.
                    if (querySuccess.response.data != null && ((CustomerData) querySuccess.response.data).getDiscountCodeRemove() != null) {
                        // An empty checkoutUserErrors list means the code was removed. The
                        // returned checkout then replaces the application's stored one before
                        // success is signalled, so the stored checkout is already current when the
                        // callback runs.
                        if (((List) ((CustomerData) querySuccess.response.data).getDiscountCodeRemove().get("checkoutUserErrors")).isEmpty()) {
                            BelritoApplication.instance.setCheckout((Cart) ((CustomerData) querySuccess.response.data).getDiscountCodeRemove().get("checkout"));
                            valueCallback2.onOutcome(true);
                        } else {
                            AuthErrorReporter.report(apiRequest2, queryResult2, "Shopify", "removeDiscountCode", null);
                            valueCallback2.onOutcome(false);
                        }
                    } else {
                        AuthErrorReporter.report(apiRequest2, queryResult2, "Shopify", "removeDiscountCode", null);
                        valueCallback2.onOutcome(false);
                    }
                } else {
                    // A failed query gives a bare false here, without the error message that the
                    // address path forwards.
                    AuthErrorReporter.report(apiRequest2, queryResult2, "Shopify", "removeDiscountCode", null);
                    valueCallback2.onOutcome(false);
                }
                return Unit.INSTANCE;
        }
    }
}
