/*
 * Builds the mutation that sets the shipping address on the application's current checkout,
 * reading the checkout id when define runs rather than when the object is created.
 */
package shipping;

import com.belrito.BelritoApplication;

import api.ApiModels;
import shop.graphql.GraphQlWriter;

/** checkoutShippingAddressUpdateV2: the basket checkout's shipping address. */
public final class ShippingAddressMutation implements ApiModels.MutationDefinition {
    public final ApiModels.AddressInput address;

    public ShippingAddressMutation(ApiModels.AddressInput address) {
        this.address = address;
    }

    @Override
    public void define(ApiModels.ApiRequest request) {
        StringBuilder sb = request.builder;
        request.startField("checkoutShippingAddressUpdateV2");
        sb.append("(checkoutId:");
        GraphQlWriter.appendQuoted(sb, BelritoApplication.instance.checkout.getId().value);
        sb.append(",shippingAddress:");
        address.appendTo(sb);
        // The returned checkout gets the full CheckoutQueryBuilder field set, and
        // checkoutUserErrors lists the code, field and message of each failure next to it.
        sb.append("){checkout{");
        new app.shopify.CheckoutQueryBuilder().define(new ApiModels.FieldBuilder(sb));
        sb.append("},checkoutUserErrors{code,field,message}}");
    }
}
