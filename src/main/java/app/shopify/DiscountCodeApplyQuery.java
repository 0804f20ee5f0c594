/*
 * Writes GraphQL text for two operations on the same builder buffer. One is a node lookup that
 * selects a checkout's line items. The other is a mutation that applies a discount code to the
 * app's current checkout and selects the updated checkout plus its user errors. Both go through
 * the single untyped field: defineQuery casts it to an EntityId and defineMutation casts it to a
 * String, so each instance is usable only for the operation its argument fits.
 */
package app.shopify;

public final class DiscountCodeApplyQuery implements api.ApiModels.ApiCallback2, api.ApiModels.MutationDefinition {
    /**
     * Holds a checkout EntityId for defineQuery or a discount code String for defineMutation;
     * calling the other method fails its cast.
     */
    public final Object discountCode;

    public DiscountCodeApplyQuery(Object discountCode) {
        this.discountCode = discountCode;
    }

    @Override
    public void defineQuery(api.ApiModels.ApiRequestBuilder builder) {
        shop.graphql.EntityId id = (shop.graphql.EntityId) this.discountCode;

        // Produces node(id:<quoted id>){...}, with the checkout selection written inside by
        // NodeQuery.onCheckout.
        builder.startField("node");
        builder.buffer.append("(id:");
        shop.graphql.GraphQlWriter.appendQuoted(builder.buffer, id.value);
        builder.buffer.append(')');
        builder.buffer.append('{');
        new api.ApiModels.NodeQuery(builder.buffer).onCheckout(new CheckoutLineItemsQuery());
        builder.buffer.append('}');

    }

    @Override
    public void defineMutation(api.ApiModels.ApiRequest builder) {
        String code = (String) this.discountCode;
        // The checkout id comes from the application-wide checkout object, so that checkout must
        // exist before this mutation is built.
        shop.graphql.EntityId id = com.belrito.BelritoApplication.instance.checkout.getId();

        builder.startField("checkoutDiscountCodeApplyV2");
        builder.buffer.append("(discountCode:");
        shop.graphql.GraphQlWriter.appendQuoted(builder.buffer, code.toString());
        builder.buffer.append(",checkoutId:");
        shop.graphql.GraphQlWriter.appendQuoted(builder.buffer, id.value);
        builder.buffer.append(')');
        builder.buffer.append('{');
        StringBuilder stringBuilder = builder.buffer;
	CheckoutLineItemsQuery query;
	query = new CheckoutLineItemsQuery();
        stringBuilder.append("checkout");
        stringBuilder.append('{');
        // The helper call ends the checkout selection and starts checkoutUserErrors; the
        // user-error block then lists code, field and message.
        android.support.v4.media.h_2.d(stringBuilder, query, '}', ',', "checkoutUserErrors");
        stringBuilder.append('{');
        stringBuilder.append("code");
        stringBuilder.append(',');
        stringBuilder.append("field");
        stringBuilder.append(',');
        stringBuilder.append("message");
        stringBuilder.append('}');
        // Closes the brace opened after the mutation's argument list, balancing the whole field.
        builder.buffer.append('}');
    }
}
