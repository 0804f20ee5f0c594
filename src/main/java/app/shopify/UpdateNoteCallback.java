/*
 * Handles the result of a checkout note update. On success it writes the returned note into the
 * application's stored checkout and passes the note back through ValueCallback2. Errors are
 * reported to AuthErrorReporter and passed on as false, with the first error message when one
 * exists.
 */
package app.shopify;

import com.belrito.BelritoApplication;

import java.util.List;

import api.ApiModels.ApiRequest;
import api.ApiModels.Cart;
import api.ApiModels.CheckoutUserError;
import api.ApiModels.CustomerData;
import shopifyapi.QueryResult;
import shopifyapi.QueryResult.ErrorResponse;
import shopifyapi.QueryResult.QuerySuccess;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import shop.graphql.ErrorEntry;
import shop.graphql.FieldEditor;

public final class UpdateNoteCallback implements Function1 {
    public final ValueCallback2 callback;
    public final ApiRequest gateway;

    public UpdateNoteCallback(ApiRequest apiRequest, ValueCallback2 valueCallback) {
        this.gateway = apiRequest;
        this.callback = valueCallback;
    }

    @Override
    public final Object invoke(Object obj) {
        ApiRequest apiRequest = this.gateway;
        ValueCallback2 valueCallback = this.callback;
        QueryResult queryResult = (QueryResult) obj;
        if (queryResult instanceof QuerySuccess) {
            try {
                // GraphQL errors are checked before checkout user errors, and only the first
                // message of either list is sent.
                if (((QuerySuccess) queryResult).response.hasErrors) {
                    AuthErrorReporter.report(apiRequest, queryResult, "Shopify", "updateNote", null);
                    valueCallback.onOutcome(false, ((ErrorEntry) ((QuerySuccess) queryResult).response.errors.get(0)).message);
                } else if (((List) ((CustomerData) ((QuerySuccess) queryResult).response.data).getNoteUpdate().get("checkoutUserErrors")).isEmpty()) {
                    // Only the note entry of the stored checkout is overwritten, through its key
                    // mapping, instead of replacing the whole checkout. If no checkout is stored,
                    // the null access falls into the catch.
                    FieldEditor fieldEditor = BelritoApplication.instance.checkout;
                    String note = ((Cart) ((CustomerData) ((QuerySuccess) queryResult).response.data).getNoteUpdate().get("checkout")).getNote();
                    fieldEditor.responseData.put(fieldEditor.getKey("note"), note);
                    // The success value is the note read again from the response, the same string
                    // just stored.
                    valueCallback.onOutcome(true, ((Cart) ((CustomerData) ((QuerySuccess) queryResult).response.data).getNoteUpdate().get("checkout")).getNote());
                } else {
                    AuthErrorReporter.report(apiRequest, queryResult, "Shopify", "updateNote", null);
                    valueCallback.onOutcome(false, ((CheckoutUserError) ((List) ((CustomerData) ((QuerySuccess) queryResult).response.data).getNoteUpdate().get("checkoutUserErrors")).get(0)).getMessage());
                }
            } catch (Exception e) {
                AuthErrorReporter.report(apiRequest, queryResult, "Shopify", "updateNote", null);
                // A malformed response ends here with false and no message.
                valueCallback.onOutcome(false);
            }
        } else {
            AuthErrorReporter.report(apiRequest, queryResult, "Shopify", "updateNote", null);
            valueCallback.onOutcome(false, ((ErrorResponse) queryResult).error.getMessage());
        }
        return Unit.INSTANCE;
    }
}
