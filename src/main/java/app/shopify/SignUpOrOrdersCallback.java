/*
 * One Function1 class handles two GraphQL results, chosen by the kind fixed at construction. Kind
 * 0 reads a customer's orders and any other kind reads a sign-up result; each casts request to its
 * matching type. Both report to a ValueCallback2, with true and a value on success, or with false
 * and a message when one exists. Every failure is logged under the Shopify source first. Any
 * exception while reading the response is caught and reported as a plain false.
 */
package app.shopify;

import java.util.List;

import shop.graphql.ErrorEntry;
import shop.graphql.GraphQlWriter;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import analytics.AnalyticsTracker;
import api.ApiModels;
import shopifyapi.QueryResult;

/**
 * Handles a customer orders query result (kind 0) or a sign-up result (any other kind).
 */
public final class SignUpOrOrdersCallback implements Function1 {
    public final int kind;
    public final Object request;
    public final ValueCallback2 callback;

    public SignUpOrOrdersCallback(GraphQlWriter request, ValueCallback2 callback, int kind) {
        this.kind = kind;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object o) {
        switch (kind) {
            case 0:
                {
                    ApiModels.ApiRequestBuilder context = (ApiModels.ApiRequestBuilder) request;
                    QueryResult resp = (QueryResult) o;
                    if (resp instanceof QueryResult.QuerySuccess) {
                        try {
                            if (((QueryResult.QuerySuccess) resp).response.hasErrors) {
                                ShopifyLogger.log(context, resp, "Shopify", "getCustomerOrders", null);
                                // Only the first GraphQL error's message is passed on. An empty
                                // errors list throws and ends in the catch.
                                callback.onOutcome(false, ((ErrorEntry) ((QueryResult.QuerySuccess) resp).response.errors.get(0)).message);
                            } else {
                                ApiModels.QueryResponse queryResponse = (ApiModels.QueryResponse) ((QueryResult.QuerySuccess) resp).response.data;
                                ApiModels.Customer customer = queryResponse.getCustomer();
                                ApiModels.OrderConnection orders = (ApiModels.OrderConnection) customer.getField("orders");
                                // The orders field is passed as read, so a customer without it
                                // reports true with a null value. A null customer throws on
                                // getField and ends in the catch.
                                callback.onOutcome(true, orders);
                            }
                        } catch (Exception e) {
                            ShopifyLogger.log(context, resp, "Shopify", "getCustomerOrders", null);
                            callback.onOutcome(false);
                        }
                    } else {
                        ShopifyLogger.log(context, resp, "Shopify", "getCustomerOrders", null);
                        callback.onOutcome(false, ((QueryResult.ErrorResponse) resp).error.getMessage());
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    ApiModels.ApiRequest context = (ApiModels.ApiRequest) request;
                    QueryResult resp = (QueryResult) o;

                    if (resp instanceof QueryResult.QuerySuccess) {
                        try {
                            if (((QueryResult.QuerySuccess) resp).response.hasErrors) {
                                ShopifyLogger.log(context, resp, "Shopify", "signUpShopify", null);
                                callback.onOutcome(false, ((ErrorEntry) ((QueryResult.QuerySuccess) resp).response.errors.get(0)).message);
                            } else {
                                ApiModels.CustomerData customerData = (ApiModels.CustomerData) ((QueryResult.QuerySuccess) resp).response.data;
                                // Without data or a create payload, the sign-up fails with an
                                // empty message rather than none.
                                if (customerData != null && customerData.getCreatePayload() != null) {
                                    ApiModels.Customer customer = (ApiModels.Customer) customerData.getCreatePayload().getField("customer");
                                    if (customer != null) {
                                        // The callback gets the new customer's id before the
                                        // sign-up is tracked in analytics.
                                        callback.onOutcome(true, customer.getId());
                                        AnalyticsTracker.getInstance().trackSignUp(customer);
                                    } else {
                                        ShopifyLogger.log(context, resp, "Shopify", "signUpShopify", null);
                                        List errors = (List) customerData.getCreatePayload().getField("customerUserErrors");
                                        // Falls back to an empty message when the user-error list,
                                        // its first entry or that entry's message is null. An
                                        // empty list throws from get(0) and is reported by the
                                        // catch as false with no message.
                                        if (errors == null || errors.get(0) == null || ((ApiModels.UserError) errors.get(0)).getMessage() == null) {
                                            callback.onOutcome(false, "");
                                        } else {
                                            callback.onOutcome(false, ((ApiModels.UserError) errors.get(0)).getMessage());
                                        }
                                    }
                                } else {
                                    ShopifyLogger.log(context, resp, "Shopify", "signUpShopify", null);
                                    callback.onOutcome(false, "");
                                }
                            }
                        } catch (Exception e) {
                            ShopifyLogger.log(context, resp, "Shopify", "signUpShopify", null);
                            callback.onOutcome(false);
                        }
                    } else {
                        ShopifyLogger.log(context, resp, "Shopify", "signUpShopify", null);
                        callback.onOutcome(false, ((QueryResult.ErrorResponse) resp).error.getMessage());
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
