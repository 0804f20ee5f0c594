/*
 * Applies a response that has been fed in as a Function1, in one of two modes chosen by the
 * constructor. Mode 0, from the ApiRequest constructor, parses an updateLineItems mutation result.
 * A success replaces the application's checkout with the payload's "checkout" and calls back true;
 * GraphQL errors, user errors, exceptions and non-success results call back false. Mode 1, from
 * the ApiRequestBuilder constructor, does no parsing and posts a BlogArticleParser with the
 * result, callback and builder to the main thread.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import com.belrito.BelritoApplication;

import api.ApiModels.ApiRequest;
import api.ApiModels.ApiRequestBuilder;
import api.ApiModels.Cart;
import api.ApiModels.CheckoutUserError;
import api.ApiModels.MutationResponse;
import shopifyapi.QueryResult;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Mode 0 parses an updateLineItems mutation result into a checkout; mode 1 posts a query result to
 * the main thread.
 */
public final class UpdateLineItemsHandler implements Function1 {
    public final int mode;
    public final ResultCallback callback;
    /**
     * Holds an ApiRequest in mode 0 and an ApiRequestBuilder in mode 1; the cast in invoke relies
     * on the mode set by the matching constructor.
     */
    public final Object cart;

    public UpdateLineItemsHandler(ResultCallback callback, ApiRequestBuilder cart) {
        this.mode = 1;
        this.callback = callback;
        this.cart = cart;
    }

    public UpdateLineItemsHandler(ApiRequest cart, ResultCallback callback) {
        this.mode = 0;
        this.cart = cart;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object o) {
        // Any mode other than 0 takes the default branch.
        switch (mode) {
            case 0: {
        ApiRequest shopifyCart = (ApiRequest) this.cart;
        ResultCallback response = this.callback;
        QueryResult result = (QueryResult) o;
        if (result instanceof QueryResult.QuerySuccess) {
                            try {
                                HashMap<String, Object> resultMap = new HashMap();

                                if (((QueryResult.QuerySuccess) result).response.hasErrors) {
                                    // In the map, "error" true marks GraphQL errors; false marks
                                    // user errors and comes with a "message".
                                    resultMap.put("error", true);
                                    ShopifyLogger.logError(shopifyCart, result, "Shopify ERROR", "updateLineItems", null);
                                    response.onResult(false, resultMap);
                                } else if (!((MutationResponse) ((QueryResult.QuerySuccess) result).response.data).getLineItemsReplacePayload().getUserErrors().isEmpty()) {
                                    ShopifyLogger.logError(shopifyCart, result, "Shopify USER ERROR", "updateLineItems", null);
                                    resultMap.put("error", false);
                                    // The message is the first user error's text, or an empty
                                    // string when that message is null.
                                    resultMap.put("message", ((((MutationResponse) ((QueryResult.QuerySuccess) result).response.data).getLineItemsReplacePayload() != null) && (((MutationResponse) ((QueryResult.QuerySuccess) result).response.data).getLineItemsReplacePayload().getUserErrors() != null) && (((MutationResponse) ((QueryResult.QuerySuccess) result).response.data).getLineItemsReplacePayload().getUserErrors().size() > 0) && (((CheckoutUserError) ((MutationResponse) ((QueryResult.QuerySuccess) result).response.data).getLineItemsReplacePayload().getUserErrors().get(0)).getMessage() != null) ? ((CheckoutUserError) ((MutationResponse) ((QueryResult.QuerySuccess) result).response.data).getLineItemsReplacePayload().getUserErrors().get(0)).getMessage() : ""));
                                    response.onResult(false, resultMap);
                                } else {

                                    // The checkout is read from the payload by the key "checkout"
                                    // and replaces the application's checkout; the callback gets
                                    // true with no data.
                                    Cart shopifyCartData = (Cart) ((MutationResponse) ((QueryResult.QuerySuccess) result).response.data).getLineItemsReplacePayload().get("checkout");
                                    BelritoApplication.instance.setCheckout(shopifyCartData);
                                    response.onResult(true);
                                }
                            } catch (Exception e) {
                                ShopifyLogger.logError(shopifyCart, result, "Shopify TRY CATCH", "updateLineItems", null);
                                // An exception gives a bare false with no map, so callers cannot
                                // tell it apart from a non-success result.
                                response.onResult(false);
                            }
                        } else {
                            ShopifyLogger.logError(shopifyCart, result, "Shopify", "updateLineItems", null);
                            // A non-success result also gives a bare false, after logging under
                            // the plain "Shopify" tag.
                            response.onResult(false);
                        }
        return Unit.INSTANCE;
            }
            default: {
                ResultCallback response = this.callback;
                ApiRequestBuilder requestBuilder = (ApiRequestBuilder) this.cart;
                QueryResult result = (QueryResult) o;
                // Mode 1 only switches threads; parsing happens when BlogArticleParser runs on the
                // main looper.
                new Handler(Looper.getMainLooper()).post(new BlogArticleParser(result, response, requestBuilder));
                return Unit.INSTANCE;
            }
        }
    }
}
