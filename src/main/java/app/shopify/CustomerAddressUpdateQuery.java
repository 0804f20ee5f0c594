/*
 * One object plays two unrelated roles, and each role reads the three untyped fields differently.
 * As a BooleanCallback, onResult treats them as a List, a HashMap and a listener, and posts a
 * ListSyncTask to the main looper with the success flag. As a MutationDefinition, define treats
 * them as an access token, an Address and ApiParams, and writes a customerAddressUpdate mutation
 * that selects the updated address fields and customerUserErrors. An instance must be built with
 * the argument types of the role it is used in, since the other method's casts throw
 * ClassCastException.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;

import analytics.BooleanCallback;
import shop.graphql.EntityId;
import shop.graphql.GraphQlWriter;
import api.ApiModels.AddressFieldsQuery;
import api.ApiModels.Address;
import api.ApiModels.ApiParams;
import api.ApiModels.ApiRequest;
import api.ApiModels.MutationDefinition;

public final class CustomerAddressUpdateQuery implements MutationDefinition, BooleanCallback {
    /**
     * First constructor argument: a List for onResult, a String access token for define.
     */
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;

    public CustomerAddressUpdateQuery(Object primary, Object secondary, Object tertiary) {
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    @Override
    public void onResult(boolean success) {
        // These casts succeed only when the instance was built for the callback role.
        List orders = (List) this.primary;
        HashMap ordersRef = (HashMap) this.secondary;
        BooleanCallback listener = (BooleanCallback) this.tertiary;
        new Handler(Looper.getMainLooper()).post(new ListSyncTask(success, orders, ordersRef, listener));
    }

    @Override
    public void define(ApiRequest apiRequest) {
        String accessToken = (String) this.primary;
        Address address = (Address) this.secondary;
        ApiParams params = (ApiParams) this.tertiary;
        EntityId addressId = address.getId();
        // Produces customerAddressUpdate(customerAccessToken:<token>,id:<address
        // id>,address:<params>){customerAddress{...},customerUserErrors{code,field,message}}.
        apiRequest.startField("customerAddressUpdate");
        apiRequest.builder.append("(customerAccessToken:");
        GraphQlWriter.appendQuotedString(apiRequest.builder, accessToken.toString());
        apiRequest.builder.append(",id:");
        GraphQlWriter.appendQuotedString(apiRequest.builder, addressId.value);
        apiRequest.builder.append(",address:");
        params.appendTo(apiRequest.builder);
        apiRequest.builder.append(')');
        apiRequest.builder.append('{');
        StringBuilder sb = apiRequest.builder;
        sb.append("customerAddress");
        sb.append('{');
        AddressFieldsQuery addressQuery = new AddressFieldsQuery(sb);
        addressQuery.beginSelection();
        addressQuery.startField("formattedArea");
        androidx.constraintlayout.core.state.n_2.c(addressQuery, "company", "address1", "countryCodeV2", "address2");
        androidx.constraintlayout.core.state.n_2.c(addressQuery, "city", "province", "country", "firstName");
        androidx.constraintlayout.core.state.n_2.c(addressQuery, "lastName", "name", "phone", "zip");
        // Closes customerAddress, and the comma that follows separates it from customerUserErrors
        // in the mutation's selection.
        sb.append('}');
        apiRequest.builder.append(',');
        StringBuilder sb2 = apiRequest.builder;
        sb2.append("customerUserErrors");
        sb2.append('{');
        sb2.append("code");
        sb2.append(',');
        sb2.append("field");
        sb2.append(',');
        sb2.append("message");
        sb2.append('}');
        // Closes the selection opened right after the argument list.
        apiRequest.builder.append('}');
    }
}
