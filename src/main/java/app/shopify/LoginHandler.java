package app.shopify;

import java.util.List;

import analytics.AppUtils;
import analytics.BasketUtils;
import api.ApiModels;
import com.belrito.BelritoApplication;
import customer.CustomerQuery;
import io.realm.Realm;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import shopifyapi.QueryResult;

/**
 * The answer to customerAccessTokenCreate: the token is stored ("shopifyToken" and, once the
 * profile is fetched and stored by UpdateCustomerInfoCallback, on the customer) and passed on; a
 * refused login reports false with the first message.
 */
public final class LoginHandler implements Function1 {
    public final ValueCallback2 callback;
    public final ApiModels.ApiRequest request;

    public LoginHandler(ValueCallback2 callback, ApiModels.ApiRequest request) {
        this.callback = callback;
        this.request = request;
    }

    @Override
    public Object invoke(Object obj) {
        QueryResult result = (QueryResult) obj;
        String message = null;
        try {
            // A refused or unreadable login falls through to the single failure report below, with
            // message null unless customerUserErrors has one.
            if (result instanceof QueryResult.QuerySuccess && !((QueryResult.QuerySuccess) result).response.hasErrors) {
                ApiModels.Model payload = (ApiModels.Model) ((ApiModels.CustomerData) ((QueryResult.QuerySuccess) result).response.data).get("customerAccessTokenCreate");
                ApiModels.CustomerAccessToken token = payload != null ? (ApiModels.CustomerAccessToken) payload.get("customerAccessToken") : null;
                if (token != null) {
                    String accessToken = token.getAccessToken();
                    java.util.Date expiresAt = token.getExpiresAt() != null ? token.getExpiresAt().toDate() : null;
                    // The token goes to "shopifyToken" first: the profile query reads it there.
                    BasketUtils.saveAccessToken(Realm.getDefaultInstance(), accessToken, expiresAt);
                    ApiModels.ApiRequestBuilder query = ApiModels.query(AppUtils.getContextDirectives(), CustomerQuery.INSTANCE);
                    BelritoApplication.instance.getGraphClient().queryGraph(query).enqueue(answer -> {
                        // UpdateCustomerInfoCallback stores the profile, and only after that can
                        // the token be attached to the customer.
                        new UpdateCustomerInfoCallback(query).invoke(answer);
                        // Now that the customer is stored, the token is kept on it as well.
                        BasketUtils.saveAccessToken(Realm.getDefaultInstance(), accessToken, expiresAt);
                        // The outcome depends on whether a customer was stored. The token is
                        // passed on even when that is false.
                        boolean stored = BasketUtils.getCustomer(Realm.getDefaultInstance()) != null;
                        BelritoApplication.instance.setCustomerLoggedIn(stored);
                        callback.onOutcome(stored, accessToken);
                        return Unit.INSTANCE;
                    });
                    // The outcome is reported later by the profile answer, so this path must not
                    // reach the failure report.
                    return Unit.INSTANCE;
                }
                List<?> errors = payload != null ? (List<?>) payload.get("customerUserErrors") : null;
                if (errors != null && !errors.isEmpty())
                    message = (String) ((ApiModels.Model) errors.get(0)).get("message");
            }
        } catch (RuntimeException unreadable) {
            // An answer of an unexpected shape is a failure like any other.
        }
        AuthErrorReporter.report(request, result, "Shopify", "customerAccessTokenCreate", null);
        callback.onOutcome(false, message);
        return Unit.INSTANCE;
    }
}
