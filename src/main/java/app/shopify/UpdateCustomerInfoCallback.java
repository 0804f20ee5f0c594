/*
 * Writes the customer profile from a query result into local storage through
 * AppUtils.updateCustomerInfo. It passes the raw id value, first and last name, email and phone.
 * No caller is told the outcome: a result without data or a customer, or a non-success result, is
 * only logged.
 */
package app.shopify;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import analytics.AppUtils;
import api.ApiModels;
import shopifyapi.QueryResult;

/**
 * Stores the fetched customer profile locally.
 */
public final class UpdateCustomerInfoCallback implements Function1 {
    public final ApiModels.ApiRequestBuilder context;

    public UpdateCustomerInfoCallback(ApiModels.ApiRequestBuilder context) {
        this.context = context;
    }

    @Override
    public Object invoke(Object o) {
        QueryResult resp = (QueryResult) o;
        if (resp instanceof QueryResult.QuerySuccess) {
            QueryResult.QuerySuccess success = (QueryResult.QuerySuccess) resp;
            // Both data and customer are checked before reading, so a success without a customer
            // takes the logging branch instead of throwing.
            if (success.response.data != null && ((ApiModels.QueryResponse) success.response.data).getCustomer() != null) {
                ApiModels.Customer newCustomer = ((ApiModels.QueryResponse) success.response.data).getCustomer();
                AppUtils.updateCustomerInfo(newCustomer.getId().value, newCustomer.getFirstName(),
                        newCustomer.getLastName(), newCustomer.getEmail(), newCustomer.getPhone());
            } else {
                ShopifyLogger.log(context, resp, "Shopify", "getAndUpdateCustomerInfo", null);
            }
        } else {
            ShopifyLogger.log(context, resp, "Shopify", "getAndUpdateCustomerInfo", null);
        }
        return Unit.INSTANCE;
    }
}
