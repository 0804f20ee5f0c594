/*
 * Writes the customerAccessTokenCreate mutation into an ApiRequest, with the credentials
 * serialized as its input argument.
 */
package app.shopify;

import api.ApiModels;

/** customerAccessTokenCreate: signs the customer in with email and password. */
public final class CustomerLoginQuery implements ApiModels.MutationDefinition {
    public final ApiModels.CustomerCredentials credentials;

    public CustomerLoginQuery(ApiModels.CustomerCredentials credentials) {
        this.credentials = credentials;
    }

    @Override
    public void define(ApiModels.ApiRequest request) {
        request.startField("customerAccessTokenCreate");
        request.builder.append("(input:");
        credentials.appendTo(request.builder);
        // Asks back the token with its expiry and any customerUserErrors, which LoginHandler
        // reads.
        request.builder.append("){customerAccessToken{accessToken,expiresAt},customerUserErrors{code,field,message}}");
    }
}
