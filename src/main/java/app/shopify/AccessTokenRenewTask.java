/*
 * Turns a token-renewal query result into a yes/no answer for the callback. A success without
 * errors that carries a customerAccessTokenRenew payload has its token string and expiry stored
 * through BasketUtils.saveAccessToken, and the callback then gets true. Response errors, a missing
 * payload, any exception while casting or saving, and a non-success result report false. Only the
 * non-success branch is logged.
 */
package app.shopify;

import io.realm.Realm;

import org.joda.time.DateTime;

import analytics.BasketUtils;
import api.ApiModels;
import shopifyapi.QueryResult;

/**
 * Saves a renewed customer access token and reports whether renewal succeeded.
 */
public final class AccessTokenRenewTask implements Runnable {
    public final QueryResult response;
    public final ResultCallback callback;
    public final ApiModels.ApiRequest context;

    public AccessTokenRenewTask(QueryResult response, ResultCallback callback, ApiModels.ApiRequest context) {
        this.response = response;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void run() {
        QueryResult resp = response;
        // Only QuerySuccess carries a parsed response; any other result goes to the logging
        // branch.
        if (resp instanceof QueryResult.QuerySuccess) {
            try {
                if (((QueryResult.QuerySuccess) resp).response.hasErrors) {
                    callback.onResult(false);
                } else if (((QueryResult.QuerySuccess) resp).response.data != null) {
                    ApiModels.CustomerData data = (ApiModels.CustomerData) ((QueryResult.QuerySuccess) resp).response.data;
                    ApiModels.CustomerAccessTokenRenew result = (ApiModels.CustomerAccessTokenRenew) data.getField("customerAccessTokenRenew");
                    if (result != null) {
                        // The token and the expiry both come from the same customerAccessToken
                        // field. expiresAt is read as a Joda DateTime and converted to
                        // java.util.Date for storage. A null customerAccessToken throws here, ends
                        // in the catch and reports false.
                        BasketUtils.saveAccessToken(Realm.getDefaultInstance(),
                                ((ApiModels.CustomerAccessToken) result.getField("customerAccessToken")).getAccessToken(),
                                ((DateTime) ((ApiModels.CustomerAccessToken) result.getField("customerAccessToken")).getField("expiresAt")).toDate());
                        callback.onResult(true);
                    } else {
                        callback.onResult(false);
                    }
                }
            } catch (Exception e) {
                // An exception while parsing or saving reports false.
                callback.onResult(false);
            }
        } else {
            ShopifyLogger.log(context, resp, "Shopify", "accessTokenRenew", null);
            callback.onResult(false);
        }
    }
}
