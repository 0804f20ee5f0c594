/*
 * Writes the checkoutAttributesUpdateV2 mutation into the request's shared StringBuilder, naming
 * the checkout by its quoted id, then the input, then the checkout fields CheckoutQueryBuilder
 * selects and the user errors.
 */
package definitions;

import api.ApiModels;
import shop.graphql.EntityId;
import shop.graphql.GraphQlWriter;

/** checkoutAttributesUpdateV2: the checkout's note and custom attributes. */
public final class CheckoutUpdateDefinition implements ApiModels.MutationDefinition {
    public final EntityId checkoutId;
    public final ApiModels.CheckoutUpdateInput input;

    public CheckoutUpdateDefinition(EntityId checkoutId, ApiModels.CheckoutUpdateInput input) {
        this.checkoutId = checkoutId;
        this.input = input;
    }

    @Override
    public void define(ApiModels.ApiRequest request) {
        StringBuilder sb = request.builder;
        // Each step appends to the same builder, so this order fixes the text after the field
        // name:
        // (checkoutId:"<id>",input:<input>){checkout{<fields>},checkoutUserErrors{code,field,message}}.
        request.startField("checkoutAttributesUpdateV2");
        sb.append("(checkoutId:");
        GraphQlWriter.appendQuoted(sb, checkoutId.value);
        sb.append(",input:");
        input.appendTo(sb);
        sb.append("){checkout{");
        new app.shopify.CheckoutQueryBuilder().define(new ApiModels.FieldBuilder(sb));
        sb.append("},checkoutUserErrors{code,field,message}}");
    }
}
