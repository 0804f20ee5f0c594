/*
 * define writes a checkoutCreate field into the request's text: first the input as serialized by
 * the CheckoutBuilder, then CheckoutQueryBuilder's checkout selection and the user errors.
 */
package checkouts;

import api.ApiModels;

/** checkoutCreate with the basket's lines and the buyer's country. */
public final class CheckoutCreateDefinition implements ApiModels.MutationDefinition {
    public final ApiModels.CheckoutBuilder input;

    public CheckoutCreateDefinition(ApiModels.CheckoutBuilder input) {
        this.input = input;
    }

    @Override
    public void define(ApiModels.ApiRequest request) {
        StringBuilder sb = request.builder;
        request.startField("checkoutCreate");
        sb.append("(input:");
        input.appendTo(sb);
        sb.append("){checkout{");
        // This writes into the same StringBuilder, so the braces appended around it must stay
        // balanced.
        new app.shopify.CheckoutQueryBuilder().define(new ApiModels.FieldBuilder(sb));
        sb.append("},checkoutUserErrors{code,field,message}}");
    }
}
