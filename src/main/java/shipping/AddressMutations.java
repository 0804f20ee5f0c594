/*
 * Writes an address mutation into the request's builder, picking the text by mode. Only mode 3 is
 * handled, and any other mode throws IllegalStateException when define runs.
 */
package shipping;

import analytics.BasketUtils;
import api.ApiModels;
import io.realm.Realm;
import models.Customer;
import shop.graphql.GraphQlWriter;

/**
 * Address mutations picked by mode. Mode 3 (a checkout that needs no shipping): the address is
 * kept on the signed-in customer's account (customerAddressCreate).
 */
public final class AddressMutations implements ApiModels.MutationDefinition {
    public final ApiModels.AddressInput address;
    public final int mode;

    public AddressMutations(ApiModels.AddressInput address, int mode) {
        this.address = address;
        this.mode = mode;
    }

    @Override
    public void define(ApiModels.ApiRequest request) {
        switch (mode) {
            case 3: {
                StringBuilder sb = request.builder;
                // The customer is read from the default Realm when define runs, so the token sent
                // is whatever is stored at the moment the request text is built.
                Customer customer = BasketUtils.getCustomer(Realm.getDefaultInstance());
                request.startField("customerAddressCreate");
                sb.append("(customerAccessToken:");
                GraphQlWriter.appendQuoted(sb, customer != null && customer.getAccessToken() != null ? customer.getAccessToken() : "");
                sb.append(",address:");
                address.appendTo(sb);
                // The selection returns the new address id and customerUserErrors, which carry the
                // code, field and message of any rejected input.
                sb.append("){customerAddress{id},customerUserErrors{code,field,message}}");
                break;
            }
            default:
                throw new IllegalStateException("AddressMutations mode " + mode);
        }
    }
}
