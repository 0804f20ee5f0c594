/*
 * Writes a customerDefaultAddressUpdate mutation for an access token and an address id into a
 * request builder. It selects the customer's id and defaultAddress, using the same
 * AddressFieldsQuery selection as the address update mutation. It also selects customerUserErrors
 * with code, message and field. Braces are closed in reverse order of opening, and the final
 * append on the builder closes the mutation's selection.
 */
package app.shopify;

import shop.graphql.EntityId;
import shop.graphql.GraphQlWriter;
import api.ApiModels.AddressFieldsQuery;
import api.ApiModels.ApiRequest;
import api.ApiModels.MutationDefinition;

public final class CustomerDefaultAddressUpdateQuery implements MutationDefinition {
    public final String accessToken;
    public final EntityId addressId;

    public CustomerDefaultAddressUpdateQuery(String str, EntityId entityId) {
        this.accessToken = str;
        this.addressId = entityId;
    }

    @Override
    public final void define(ApiRequest apiRequest) {
        String str = this.accessToken;
        EntityId entityId = this.addressId;
        apiRequest.startField("customerDefaultAddressUpdate");
        apiRequest.builder.append("(customerAccessToken:");
        // A null token throws NullPointerException here, after the field name and argument prefix
        // are already in the builder.
        GraphQlWriter.appendQuoted(apiRequest.builder, str.toString());
        apiRequest.builder.append(",addressId:");
        GraphQlWriter.appendQuoted(apiRequest.builder, entityId.value);
        apiRequest.builder.append(')');
        apiRequest.builder.append('{');
        StringBuilder sb = apiRequest.builder;
        sb.append("customer");
        sb.append('{');
        sb.append("id");
        sb.append(',');
        sb.append("defaultAddress");
        sb.append('{');
        AddressFieldsQuery addressQuery = new AddressFieldsQuery(sb);
        addressQuery.beginSelection();
        addressQuery.startField("formattedArea");
        androidx.constraintlayout.core.state.n_2.c(addressQuery, "company", "address1", "countryCodeV2", "address2");
        androidx.constraintlayout.core.state.n_2.c(addressQuery, "city", "province", "country", "firstName");
        androidx.constraintlayout.core.state.n_2.c(addressQuery, "lastName", "name", "phone", "zip");
        // The first brace closes defaultAddress and the second closes customer, so
        // customerUserErrors sits beside customer at the mutation level.
        sb.append('}');
        sb.append('}');
        sb.append(',');
        sb.append("customerUserErrors");
        sb.append('{');
        sb.append("code");
        sb.append(',');
        sb.append("message");
        sb.append(',');
        sb.append("field");
        sb.append('}');
        apiRequest.builder.append('}');
    }
}
