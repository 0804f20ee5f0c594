/*
 * define writes checkoutCustomerAssociateV2 into the request's text, quoting both the current
 * checkout's id and the stored token. It asks for the same checkout selection as checkoutCreate,
 * plus user errors.
 */
package checkouts;

import com.belrito.BelritoApplication;

import api.ApiModels;
import shop.graphql.GraphQlWriter;

/** checkoutCustomerAssociateV2: links the basket's checkout to the signed-in customer (by access token). */
public final class CustomerAssociateDefinition implements ApiModels.MutationDefinition {
    public final String customerAccessToken;

    public CustomerAssociateDefinition(String customerAccessToken) {
        this.customerAccessToken = customerAccessToken;
    }

    @Override
    public void define(ApiModels.ApiRequest request) {
        StringBuilder sb = request.builder;
        request.startField("checkoutCustomerAssociateV2");
        sb.append("(checkoutId:");
        // The id is read when define runs, not at construction, so the application must hold a
        // checkout by then; a null checkout throws NullPointerException.
        GraphQlWriter.appendQuoted(sb, BelritoApplication.instance.checkout.getId().value);
        sb.append(",customerAccessToken:");
        GraphQlWriter.appendQuoted(sb, customerAccessToken);
        sb.append("){checkout{");
        new app.shopify.CheckoutQueryBuilder().define(new ApiModels.FieldBuilder(sb));
        sb.append("},checkoutUserErrors{code,field,message}}");
    }
}
