package queries;

import androidx.constraintlayout.core.state.EmailMutationDefinition;

import api.ApiModels;

/** Sets the basket checkout's email (checkoutEmailUpdateV2) to the given value. */
public final class TokenMutationDefinition implements ApiModels.MutationDefinition {
    public final String value;

    public TokenMutationDefinition(String value) {
        this.value = value;
    }

    @Override
    public void define(ApiModels.ApiRequest request) {
        new EmailMutationDefinition(value).define(request);
    }
}
