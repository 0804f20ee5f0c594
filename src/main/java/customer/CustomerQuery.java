package customer;

import com.belrito.BelritoApplication;

import api.ApiModels;
import shop.graphql.GraphQlWriter;

/**
 * The signed-in customer's profile ("getAndUpdateCustomerInfo"): customer(customerAccessToken:)
 * with the id, names, email and phone that UpdateCustomerInfoCallback stores. The token is the
 * stored storefront customer token ("shopifyToken").
 */
public final class CustomerQuery implements ApiModels.ApiCallback2 {
    /**
     * Stateless: the token is read on each define, so a newly stored token is used without a new
     * instance.
     */
    public static final CustomerQuery INSTANCE = new CustomerQuery();

    private CustomerQuery() {
    }

    @Override
    public void define(ApiModels.ApiRequestBuilder builder) {
        // With no stored token the query is still built, with an empty token argument.
        String token = BelritoApplication.instance.preferences.getString("shopifyToken", "");
        builder.startField("customer");
        builder.queryBuilder.append("(customerAccessToken:");
        // The token is written as a quoted string argument.
        GraphQlWriter.appendQuoted(builder.queryBuilder, token);
        builder.queryBuilder.append("){id,firstName,lastName,email,phone}");
    }
}
