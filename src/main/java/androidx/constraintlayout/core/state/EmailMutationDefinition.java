/*
 * Writes a checkoutEmailUpdateV2 mutation into the request's text. It sends the application's
 * current checkout id and the quoted email, then selects the updated checkout's fields and any
 * checkoutUserErrors.
 */
package androidx.constraintlayout.core.state;

import com.belrito.BelritoApplication;

import api.ApiModels;
import shop.graphql.GraphQlWriter;

/** App code the shrinker placed in this package: checkoutEmailUpdateV2 of the basket's checkout with the email. */
public final class EmailMutationDefinition implements ApiModels.MutationDefinition {
    public final String email;

    public EmailMutationDefinition(String email) {
        this.email = email;
    }

    @Override
    public void define(ApiModels.ApiRequest request) {
        StringBuilder sb = request.builder;
        request.startField("checkoutEmailUpdateV2");
        sb.append("(checkoutId:");
        // A checkout must already be held by the application instance before this runs, since its
        // id is read here with no check.
        GraphQlWriter.appendQuoted(sb, BelritoApplication.instance.checkout.getId().value);
        sb.append(",email:");
        GraphQlWriter.appendQuoted(sb, String.valueOf(email));
        // The two braces opened here are closed by "}" and the final "}" on the next lines, so the
        // checkout fields must be written between them.
        sb.append("){checkout{");
        new app.shopify.CheckoutQueryBuilder().define(new ApiModels.FieldBuilder(sb));
        sb.append("},checkoutUserErrors{code,field,message}}");
    }
}
