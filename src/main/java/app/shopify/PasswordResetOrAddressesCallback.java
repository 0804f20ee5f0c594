/*
 * One Function1 class serves two GraphQL results, chosen by the kind fixed at construction. Kind 0
 * reads a password reset and any other kind reads a customer's address list; each casts request to
 * its matching request type. Both report to the same ValueCallback2, with true and an optional
 * value, or with false and a message when one is at hand. Every failure path is logged under the
 * Shopify source with the operation name. Any exception while reading the response ends in a plain
 * false with no message.
 */
package app.shopify;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import shop.graphql.ErrorEntry;
import shop.graphql.GraphQlWriter;
import api.ApiModels;
import shopifyapi.QueryResult;

/**
 * Handles a password reset result (kind 0) or a customer address query result (any other kind).
 */
public final class PasswordResetOrAddressesCallback implements Function1 {
    public final int kind;
    public final Object request;
    public final ValueCallback2 callback;

    public PasswordResetOrAddressesCallback(GraphQlWriter request, ValueCallback2 callback, int kind) {
        this.kind = kind;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object o) {
        switch (kind) {
            case 0:
                {
                    ApiModels.ApiRequest context = (ApiModels.ApiRequest) request;
                    QueryResult resp = (QueryResult) o;
                    if (resp instanceof QueryResult.QuerySuccess) {
                        try {
                            if (((QueryResult.QuerySuccess) resp).response.hasErrors) {
                                ShopifyLogger.log(context, resp, "Shopify", "resetPasswordShopify", null);
                                // Only the first GraphQL error's message is passed on. An empty
                                // errors list throws and is reported by the catch instead.
                                callback.onOutcome(false, ((ErrorEntry) ((QueryResult.QuerySuccess) resp).response.errors.get(0)).message);
                            } else if (((QueryResult.QuerySuccess) resp).response.data != null) {
                                ApiModels.CustomerData data = (ApiModels.CustomerData) ((QueryResult.QuerySuccess) resp).response.data;
                                // A null userErrors list and an empty one both count as success;
                                // only a non-empty list fails the reset.
                                if (data.getResetPayload().getUserErrors() != null) {
                                    if (data.getResetPayload().getUserErrors().size() > 0) {
                                        // The first user error's message is wrapped in an Object
                                        // array so it reaches the callback as its single value.
                                        // This is the same shape as the message passed on other
                                        // failures.
                                        Object[] args = new Object[1];
                                        args[0] = ((ApiModels.UserError) data.getResetPayload().getUserErrors().get(0)).getMessage();
                                        callback.onOutcome(false, args);
                                        ShopifyLogger.log(context, resp, "Shopify", "resetPasswordShopify", null);
                                    } else {
                                        callback.onOutcome(true);
                                    }
                                } else {
                                    callback.onOutcome(true);
                                }
                            }
                        } catch (Exception e) {
                            ShopifyLogger.log(context, resp, "Shopify", "resetPasswordShopify", null);
                            callback.onOutcome(false);
                        }
                    } else {
                        ShopifyLogger.log(context, resp, "Shopify", "resetPasswordShopify", null);
                        callback.onOutcome(false, ((QueryResult.ErrorResponse) resp).error.getMessage());
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    ApiModels.ApiRequestBuilder context = (ApiModels.ApiRequestBuilder) request;
                    QueryResult resp = (QueryResult) o;
                    if (resp instanceof QueryResult.QuerySuccess) {
                        try {
                            if (((QueryResult.QuerySuccess) resp).response.hasErrors) {
                                ShopifyLogger.log(context, resp, "Shopify", "getCustomerAddresses", null);
                                callback.onOutcome(false, ((ErrorEntry) ((QueryResult.QuerySuccess) resp).response.errors.get(0)).message);
                            } else {
                                // A response with no customer throws here and is reported by the
                                // catch as a plain false.
                                ApiModels.AddressConnection addresses = (ApiModels.AddressConnection) ((ApiModels.QueryResponse) ((QueryResult.QuerySuccess) resp).response.data).getCustomer().getField("addresses");
                                ArrayList list = new ArrayList<>();
                                // Each edge's node is cast to Address and collected in edge order.
                                // An empty edge list still reports true, with an empty list.
                                if (addresses != null) {
                                    for (ApiModels.AddressEdge edge : addresses.getEdges()) {
                                        list.add((ApiModels.Address) edge.getField("node"));
                                    }
                                    callback.onOutcome(true, list);
                                } else {
                                    ShopifyLogger.log(context, resp, "Shopify", "getCustomerAddresses", null);
                                    // The array is passed as the value array itself, so the
                                    // callback gets one null value rather than a message.
                                    callback.onOutcome(false, new Object[]{null});
                                }
                            }
                        } catch (Exception e) {
                            ShopifyLogger.log(context, resp, "Shopify", "getCustomerAddresses", null);
                            callback.onOutcome(false);
                        }
                    } else {
                        ShopifyLogger.log(context, resp, "Shopify", "getCustomerAddresses", null);
                        callback.onOutcome(false, ((QueryResult.ErrorResponse) resp).error.getMessage());
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
