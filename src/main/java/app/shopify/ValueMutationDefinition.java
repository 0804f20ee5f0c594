package app.shopify;

import api.ApiModels;
import shop.graphql.GraphQlWriter;

/** customerRecover: asks the store to send the password reset email to the address. */
public final class ValueMutationDefinition implements ApiModels.MutationDefinition {
    public final String email;

    public ValueMutationDefinition(String email) {
        this.email = email;
    }

    @Override
    public void define(ApiModels.ApiRequest request) {
        request.startField("customerRecover");
        request.builder.append("(email:");
        // String.valueOf turns a null email into the text "null", so the argument is always a
        // quoted string.
        GraphQlWriter.appendQuoted(request.builder, String.valueOf(email));
        request.builder.append("){customerUserErrors{code,field,message}}");
    }
}
