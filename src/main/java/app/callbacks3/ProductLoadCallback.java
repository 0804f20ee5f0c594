package app.callbacks3;

import api.ApiModels;
import shop.graphql.GraphQlWriter;

/**
 * Writes the customerUpdate mutation of the edit-profile form: the customer's access token and
 * the changed fields, selecting the updated customer and any customerUserErrors.
 */
public final class ProductLoadCallback implements ApiModels.ApiCallback2 {
    public final String accessToken;
    public final ApiModels.CustomerUpdateInput input;

    public ProductLoadCallback(String accessToken, ApiModels.CustomerUpdateInput input) {
        this.accessToken = accessToken;
        this.input = input;
    }

    @Override
    public void define(ApiModels.ApiRequestBuilder request) {
        StringBuilder sb = request.queryBuilder;
        // The order is fixed: field name, then its arguments, then the selection set.
        request.startField("customerUpdate");
        sb.append("(customerAccessToken:");
        // appendQuoted writes the token as a quoted string argument.
        GraphQlWriter.appendQuoted(sb, accessToken);
        sb.append(",customer:");
        input.appendTo(sb);
        // customerUserErrors is selected because failed updates report their reasons there rather
        // than as request errors.
        sb.append("){customer{id,firstName,lastName,email,phone},customerUserErrors{code,field,message}}");
    }
}
