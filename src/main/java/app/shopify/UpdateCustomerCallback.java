/*
 * Handles the result of a customer update mutation. A clean result copies the returned customer's
 * id, names, email and phone into local storage through AppUtils, logs success and reports true.
 * GraphQL errors, customer user errors, exceptions and non-success results are reported to
 * AuthErrorReporter and end in false, with a message when one is available.
 */
package app.shopify;

import java.util.List;
import java.util.Objects;

import analytics.AppUtils;
import api.ApiModels.ApiRequest;
import api.ApiModels.Customer;
import api.ApiModels.CustomerData;
import api.ApiModels.CustomerUpdatePayload;
import api.ApiModels.UserError;
import shopifyapi.QueryResult;
import shopifyapi.QueryResult.ErrorResponse;
import shopifyapi.QueryResult.QuerySuccess;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import logging.AppLogger;
import shop.graphql.ErrorEntry;
import shop.graphql.FieldEditor;

public final class UpdateCustomerCallback implements Function1 {
    public final ValueCallback2 callback;
    public final ApiRequest gateway;

    public UpdateCustomerCallback(ApiRequest apiRequest, ValueCallback2 valueCallback) {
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
                // Top-level GraphQL errors take precedence over user errors, and only the first
                // error's message is sent.
                if (((QuerySuccess) queryResult).response.hasErrors) {
                    AuthErrorReporter.report(apiRequest, queryResult, "Shopify", "updateCustomer", null);
                    valueCallback.onOutcome(false, ((ErrorEntry) ((QuerySuccess) queryResult).response.errors.get(0)).message);
                } else if (((QuerySuccess) queryResult).response.data != null) {
                    FieldEditor data = (CustomerData) ((QuerySuccess) queryResult).response.data;
                    Objects.requireNonNull(data);
                    FieldEditor payload = (CustomerUpdatePayload) data.get("customerUpdate");
                    // The first customer user error's message is returned; an absent
                    // customerUpdate payload throws and falls to the catch.
                    if (!((List) payload.get("customerUserErrors")).isEmpty()) {
                        AuthErrorReporter.report(apiRequest, queryResult, "Shopify", "updateCustomer", null);
                        valueCallback.onOutcome(false, ((UserError) ((List) payload.get("customerUserErrors")).get(0)).getMessage());
                    } else {
                        FieldEditor updatedData = (CustomerData) ((QuerySuccess) queryResult).response.data;
                        Objects.requireNonNull(updatedData);
                        Customer customer = (Customer) ((CustomerUpdatePayload) updatedData.get("customerUpdate")).get("customer");
                        // This reads customer.getId().value, so a customer without an id ends in
                        // the catch and reports false.
                        AppUtils.updateCustomerInfo(customer.getId().value, customer.getFirstName(), customer.getLastName(), customer.getEmail(), customer.getPhone());
                        AppLogger.tag("response").log("success");
                        valueCallback.onOutcome(true);
                    }
                }
            } catch (Exception e) {
                // Any exception thrown in the try, including one from AppUtils.updateCustomerInfo,
                // ends here with false and no message.
                AuthErrorReporter.report(apiRequest, queryResult, "Shopify", "updateCustomer", null);
                valueCallback.onOutcome(false);
            }
        } else {
            AuthErrorReporter.report(apiRequest, queryResult, "Shopify", "updateCustomer", null);
            // Non-success results are cast to ErrorResponse, and their error message is forwarded.
            valueCallback.onOutcome(false, ((ErrorResponse) queryResult).error.getMessage());
        }
        return Unit.INSTANCE;
    }
}
