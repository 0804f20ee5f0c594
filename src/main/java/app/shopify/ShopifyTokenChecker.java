package app.shopify;

import com.belrito.BelritoApplication;

import analytics.AppUtils;
import api.ApiModels;

/**
 * Checks a stored storefront customer token by renewing it ("accessTokenRenew"): the renewed token
 * and its expiry are stored, and the callback learns on the main thread whether the token is good.
 */
public final class ShopifyTokenChecker {
    /**
     * Not instantiated; check is the only entry.
     */
    private ShopifyTokenChecker() {
    }

    public static void check(String token, ResultCallback callback) {
        ApiModels.ApiRequest mutation = ApiModels.mutation(AppUtils.getContextDirectives(), new CustomerTokenRenewQuery(token));
        // The poster gets the mutation along with the callback. The result reaches the callback
        // through the poster, after check has returned.
        BelritoApplication.instance.getGraphClient().mutateGraph(mutation).enqueue(new MainThreadPoster(callback, mutation, 0));
    }
}
